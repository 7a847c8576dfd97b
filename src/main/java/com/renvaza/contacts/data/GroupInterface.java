/*
 * Empty marker type shared by account and group data, so both can be passed to one selection
 * callback.
 */
package com.renvaza.contacts.data;

public interface GroupInterface {
}
