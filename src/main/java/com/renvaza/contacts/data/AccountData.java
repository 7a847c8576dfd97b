/*
 * Mutable holder for one account: name and type, a display label, large and small icons, a
 * visibility flag and the list of groups it owns. It is a GroupInterface, so an account and a
 * single group can go to the same selection callback.
 */
package com.renvaza.contacts.data;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class AccountData implements GroupInterface {
	private String mName = null;
	private String mType = null;
	private String mTypeLabel = null;
	private Drawable mIcon = null;
	private Drawable mIconSmall = null;
	private boolean mVisible = false;
	private ArrayList<GroupData> mGroupList = null;

	/**
	 * This short form leaves the label, icons and group list null and visibility false.
	 * GroupGridAdapter reads the small icon and the group list, so an account built this way needs
	 * those set before it is shown there.
	 */
	public AccountData(String _name, String _type) {
		mName = _name;
		mType = _type;
	}

	public AccountData(String _name, String _type, String _typeLabel, Drawable _icon, Drawable _iconSmall, boolean _visible, ArrayList<GroupData> _groupList) {
		mName = _name;
		mType = _type;
		mTypeLabel = _typeLabel;
		mIcon = _icon;
		mIconSmall = _iconSmall;
		mVisible = _visible;
		// The group list is stored by reference, so the caller's later changes to it show through
		// getGroupList.
		mGroupList = _groupList;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}

	public String getTypeLabel() {
		return mTypeLabel;
	}

	public void setTypeLabel(String typeLabel) {
		this.mTypeLabel = typeLabel;
	}

	public Drawable getIcon() {
		return mIcon;
	}

	public void setIcon(Drawable icon) {
		this.mIcon = icon;
	}

	public Drawable getIconSmall() {
		return mIconSmall;
	}

	public void setIconSmall(Drawable iconSmall) {
		this.mIconSmall = iconSmall;
	}

	public ArrayList<GroupData> getGroupList() {
		return mGroupList;
	}

	public void setGroupList(ArrayList<GroupData> groupList) {
		this.mGroupList = groupList;
	}
	public boolean isVisible() {
		return mVisible;
	}
	public void setVisible(boolean mVisible) {
		this.mVisible = mVisible;
	}
}
