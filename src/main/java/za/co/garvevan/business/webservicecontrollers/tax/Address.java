package za.co.garvevan.business.webservicecontrollers.tax;

import java.util.ArrayList;

import za.co.garvevan.party.vo.AddressVO;
import za.co.garvevan.party.vo.PhysicalAddressVO;
import za.co.garvevan.party.vo.PostalAddressVO;

/**
 * Getters return empty strings for unset lines and postal code, so callers and isValid never see
 * null from them.
 */
class Address {

    private String addressLine1;
    private String addressLine2;
    private String addressLine3;
    private String addressLine4;
    private String postalCode;
    private String addressType;
    private boolean valid;
    private boolean parsed;
    /**
     * Source value object that parse reads; setting it does not reset the parsed flag.
     */
    private AddressVO addressVO;

    public String getAddressLine1() {
        return addressLine1 == null ? "" : addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2 == null ? "" : addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3 == null ? "" : addressLine3;
    }

    public String getAddressLine4() {
        return addressLine4 == null ? "" : addressLine4;
    }

    public String getPostalCode() {
        return postalCode == null ? "" : postalCode;
    }

    public void setAddressLine1(String string) {
        addressLine1 = string;
    }

    public void setAddressLine2(String string) {
        addressLine2 = string;
    }

    public void setAddressLine3(String string) {
        addressLine3 = string;
    }

    public void setAddressLine4(String string) {
        addressLine4 = string;
    }

    public void setPostalCode(String string) {
        postalCode = string;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String string) {
        addressType = string;
    }

    public boolean isValid() {
        // Parses only once, so a VO set after the first call is not reflected until
        // setParsed(false) is called.
        if (!isParsed()) {
            parse();
        }
        if (getPostalCode() == null || getPostalCode().trim().length() == 0) {
            return false;
        }
        if (getAddressLine1() == null || getAddressLine1().trim().length() == 0) {
            return false;
        }
        // Counts non-blank lines; for example "PO Box 12" with only a postal code of "2000" gives
        // count 1 and is rejected.
        int count = 0;
        if (getAddressLine1() != null && getAddressLine1().trim().length() != 0) {
            count++;
        }
        if (getAddressLine2() != null && getAddressLine2().trim().length() != 0) {
            count++;
        }
        if (getAddressLine3() != null && getAddressLine3().trim().length() != 0) {
            count++;
        }
        if (getAddressLine4() != null && getAddressLine4().trim().length() != 0) {
            count++;
        }
        return count >= 2;
    }

    public void setValid(boolean b) {
        valid = b;
    }

    /**
     * Get the AddressVO set on this Address object.
     *
     * @return AddressVO
     */
    public AddressVO getAddressVO() {
        return addressVO;
    }

    /**
     * Set the AddressVO on this Address.
     *
     * @param addressVO
     */
    public void setAddressVO(AddressVO addressVO) {
        this.addressVO = addressVO;
    }

    /**
     * Parses the {@link za.co.garvevan.party.vo.AddressVO} to a maximum of 4 address lines and 1 postal code.
     * The non-empty lines are filled into AddressLine1 to AddressLine4 in order.
     */
    public void parse() {
        ArrayList<String> lines = new ArrayList<String>();
        // Both instanceof checks run independently, and a null addressVO matches neither, leaving
        // the list empty and the existing lines unchanged.
        if ((Object) addressVO instanceof PostalAddressVO) {
            parsePostalAddress(lines);
        }
        if (addressVO instanceof PhysicalAddressVO) {
            parsePhysicalAddress(lines);
        }
        int counter = 1;
        for (String line : lines) {
            if (line.trim().length() > 0) {
                switch (counter) {
                    case 1:
                        setAddressLine1(line);
                        break;
                    case 2:
                        setAddressLine2(line);
                        break;
                    case 3:
                        setAddressLine3(line);
                        break;
                    case 4:
                        setAddressLine4(line);
                        break;
                    default:
                        break;
                }
                counter++;
            }
        }
        setParsed(true);
    }

    private void parsePhysicalAddress(ArrayList<String> lines) {
        PhysicalAddressVO pAddress = (PhysicalAddressVO) addressVO;
        // House number is prefixed only when a street exists, e.g. "1" and "Example Street" give
        // "1 Example Street"; a house number without a street is not used.
        if (pAddress.getStreet() != null) {
            String line = pAddress.getStreet();
            if (pAddress.getHouseNumber() != null) {
                line = pAddress.getHouseNumber() + " " + line;
            }
            lines.add(line);
        }
        // Floor number is likewise prefixed to the building name and is dropped when there is no
        // building name.
        if (pAddress.getBuildingName() != null) {
            String line = pAddress.getBuildingName();
            if (pAddress.getFloorNumber() != null) {
                line = pAddress.getFloorNumber() + " " + line;
            }
            lines.add(line);
        }
        addGenericAddressLines(lines);
    }

    /**
     * Appends sub-region, city and region in that order after the type-specific lines, and copies
     * the postal code into its own field rather than into the line list.
     */
    private void addGenericAddressLines(ArrayList<String> lines) {
        if (addressVO.getSubRegion() != null) {
            lines.add(addressVO.getSubRegion());
        }
        if (addressVO.getCity() != null) {
            lines.add(addressVO.getCity());
        }
        if (addressVO.getRegion() != null) {
            lines.add(addressVO.getRegion());
        }
        if (addressVO.getPostalCode() != null) {
            this.postalCode = addressVO.getPostalCode();
        }
    }

    private void parsePostalAddress(ArrayList<String> lines) {
        PostalAddressVO pAddress = (PostalAddressVO) (Object) addressVO;
        if (pAddress.getBoxNumber() != null) {
            // The box number is prefixed with "PO Box", e.g. box 45 becomes "PO Box 45".
            String line = "PO Box " + pAddress.getBoxNumber();
            lines.add(line);
        }
        addGenericAddressLines(lines);
    }

    private void buildAddressLines(ArrayList<String> lines) {
        // Applies the same blank-skipping, four-line fill as parse, but assigns the fields
        // directly instead of through the setters.
        int counter = 1;
        for (String line : lines) {
            if (line.trim().length() > 0) {
                switch (counter) {
                    case 1:
                        addressLine1 = line;
                        break;
                    case 2:
                        addressLine2 = line;
                        break;
                    case 3:
                        addressLine3 = line;
                        break;
                    case 4:
                        addressLine4 = line;
                        break;
                    default:
                        break;
                }
                counter++;
            }
        }
    }

    /**
     * Returns an address whose lines are set directly while parsed is still false, so a later
     * isValid call reparses the VO and reorders them to "1 Example Street", "Example House",
     * "Exampleville", "Sample City".
     */
    public static Address getLibertyAddress() {
        Address addr = new Address();
        addr.setAddressLine1("Example House");
        addr.setAddressLine2("1 Example Street");
        addr.setAddressLine3("Exampleville");
        addr.setAddressLine4("Sample City");

        PhysicalAddressVO phAddress = new PhysicalAddressVO();

        phAddress.setBuildingName("Example House");
        phAddress.setHouseNumber("1");
        phAddress.setStreet("Example Street");
        phAddress.setSubRegion("Exampleville");
        phAddress.setCity("Sample City");
        phAddress.setPostalCode("0001");

        addr.setAddressVO(phAddress);
        addr.setPostalCode("0001");

        return addr;
    }

    public boolean isParsed() {
        return parsed;
    }

    /**
     * Setting this to false makes the next isValid call parse the current VO again.
     */
    public void setParsed(boolean parsed) {
        this.parsed = parsed;
    }
}
