package com.renvaza.contacts.data;

/**
 * Selection level: all, a single account, or a single group.
 */
public enum GroupType {
    /** 全部*/ALL,
    /** アカウント*/ACCOUNT,
    /** グループ*/GROUP,
    ;
}
