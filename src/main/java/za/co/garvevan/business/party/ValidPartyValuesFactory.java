/*
 * Turns bank name and bank branch entities from two injected entity managers into sorted DTO lists
 * of valid banking values. Each method queries its manager, maps every entity to a DTO, sorts by
 * the DTO's natural ordering and returns the list. A null result from the manager yields an empty
 * list rather than null.
 */
package za.co.garvevan.business.party;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.dto.party.bankingdetail.BankBranchDTO;
import za.co.garvevan.dto.party.bankingdetail.BankNameDTO;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.persistence.rating.IBankBranchEntityManager;
import za.co.garvevan.persistence.rating.IBankNamesEntityManager;
import za.co.garvevan.persistence.rating.entity.BankBranch;
import za.co.garvevan.persistence.rating.entity.BankName;

/**
 *  This is the factory that generates all the valid values applicable to a party.
 */
@Stateless
public class ValidPartyValuesFactory implements IValidPartyValuesFactory
{
    @EJB
    IBankNamesEntityManager bankNamesEntityManager;

    @EJB
    IBankBranchEntityManager bankBranchEntityManager;

    public ValidPartyValuesFactory()
    {
    }

    @Override
    public List<BankNameDTO> getValidValuesForBankName() throws CommunicationException
    {
        List<BankNameDTO> ret = new ArrayList<BankNameDTO>();
        List<BankName> list = bankNamesEntityManager.findAllBankNames();
        if (list != null)
        {
            for (BankName bankName : list)
            {
                // Only the name is carried over; every bank name DTO gets id 0.
                BankNameDTO bankNameDTO = new BankNameDTO(0, bankName.getName());
                ret.add(bankNameDTO);
            }
            // Sorting relies on BankNameDTO being comparable; the order is whatever its compareTo
            // defines.
            Collections.sort(ret);
        }
        return ret;
    }

    @Override
    public List<BankBranchDTO> getValidValuesForBankBranch() throws CommunicationException
    {
        List<BankBranchDTO> ret = new ArrayList<BankBranchDTO>();

        List<BankBranch> list = bankBranchEntityManager.findAllBankBranches();
        if (list != null)
        {
            for (BankBranch bankBranch : list)
            {
                // A branch DTO pairs the branch code with the branch name; the bank it belongs to
                // is not kept.
                BankBranchDTO bankBranchDTO = new BankBranchDTO(bankBranch.getBranchCode(), bankBranch.getBranchName());
                ret.add(bankBranchDTO);
            }
            Collections.sort(ret);
        }
        return ret;
    }

    @Override
    public List<BankBranchDTO> getValidValuesForBankBranchForBankName(String bankName) throws CommunicationException
    {
        List<BankBranchDTO> ret = new ArrayList<BankBranchDTO>();

        // The bank name is passed through unchecked, so matching rules such as case and null
        // handling are those of the entity manager.
        List<BankBranch> list = bankBranchEntityManager.findAllBankBranchesForBankName(bankName);
        if (list != null)
        {
            for (BankBranch bankBranch : list)
            {
                BankBranchDTO bankBranchDTO = new BankBranchDTO(bankBranch.getBranchCode(), bankBranch.getBranchName());
                ret.add(bankBranchDTO);
            }
            Collections.sort(ret);
        }
        return ret;
    }


}
