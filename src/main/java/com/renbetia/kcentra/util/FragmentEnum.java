package com.renbetia.kcentra.util;

/**
 * The app's sections. The string form (the constant's name) travels in the "dataArg2" extra, in
 * bookmark rows and from page scripts, and getFragment maps it back.
 */
public enum FragmentEnum {
	PREP, DOSAGE, BOOKMARK, SHARE, ADMIN, MONITOR, SUPPORT, ABOUT, REIMB, HELP, MIX2VIAL, DOSAGECALC,
	BOOKMARKS_DELETE, NOTIFICATION, NOTIFICATION_DELETE, MATERIALS, PI_ISI;

	public static FragmentEnum getFragment(String id) {
		return valueOf(id);
	}
}
