/*
 * Holds one recipient entry of an email group: contact, photo and email ids, the display name and
 * address, and a SendType.
 */
package com.renvaza.contacts.data;

public class EmailGroupItem {
    /**
     * The ids are boxed Longs that start at -1, but the constructor and setters may store null in
     * them. Code that unboxes them must allow for null.
     */
    private Long mContactId = -1L;
    private Long mPhotoId = -1L;
    private Long mEmailId = -1L;
    private String mName = null;
    private String mEmail = null;
    private SendType mType = null;

    public EmailGroupItem(Long contactId, Long photoId, Long emailId,
            String name, String email, SendType type) {
        super();
        this.mContactId = contactId;
        this.mPhotoId = photoId;
        this.mEmailId = emailId;
        this.mName = name;
        this.mEmail = email;
        this.mType = type;
    }

    public Long getContactId() {
        return mContactId;
    }
    public void setContactId(Long contactId) {
        this.mContactId = contactId;
    }
    public Long getPhotoId() {
        return mPhotoId;
    }
    public void setPhotoId(Long photoId) {
        this.mPhotoId = photoId;
    }
    public Long getEmailId() {
        return mEmailId;
    }
    public void setEmailId(Long emailId) {
        this.mEmailId = emailId;
    }
    public String getName() {
        return mName;
    }
    public void setName(String name) {
        this.mName = name;
    }
    public String getEmail() {
        return mEmail;
    }
    public void setEmail(String email) {
        this.mEmail = email;
    }
    public SendType getType() {
        return mType;
    }
    public void setType(SendType type) {
        this.mType = type;
    }
}
