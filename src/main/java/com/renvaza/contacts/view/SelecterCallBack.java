/*
 * Receives the position in the icon array of the chosen item once the picker has closed.
 */
package com.renvaza.contacts.view;

public interface SelecterCallBack {
public void onSelected(int i);
}
