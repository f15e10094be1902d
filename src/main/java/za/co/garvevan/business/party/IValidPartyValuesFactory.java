/*
 * Declares the local lookup of valid banking values for a party: all bank names, all bank
 * branches, or the branches of one named bank, each able to fail with CommunicationException.
 */
package za.co.garvevan.business.party;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.party.bankingdetail.BankBranchDTO;
import za.co.garvevan.dto.party.bankingdetail.BankNameDTO;
import za.co.garvevan.exceptions.fatal.CommunicationException;

/**
 * This interface is used to support the ValidPartyValuesFactory with its methods.
 */

@Local
public interface IValidPartyValuesFactory
{

    public List<BankNameDTO> getValidValuesForBankName() throws CommunicationException;

    public List<BankBranchDTO> getValidValuesForBankBranch() throws CommunicationException;

    public List<BankBranchDTO> getValidValuesForBankBranchForBankName(String bankName) throws CommunicationException;

}
