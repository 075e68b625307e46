// Stand-in for the maker's base library ContactEntity: a device contact (name, phone) posted on EventBus by the contact picker.
package com.bravivio.android.base.entity;

import java.io.Serializable;

public class ContactEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String contactName;
    private String contactPhone;

    public ContactEntity() {
    }

    public ContactEntity(String contactName, String contactPhone) {
        this.contactName = contactName;
        this.contactPhone = contactPhone;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    @Override
    public String toString() {
        return contactName + " " + contactPhone;
    }
}
