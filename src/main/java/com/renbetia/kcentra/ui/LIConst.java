/*
 * Shared key strings for data arguments, plus the header/footer choices that row views understand.
 */
package com.renbetia.kcentra.ui;

public interface LIConst {
	public static final String DATA_ARG = "dataArg";
	public static final String DATA_ARG2 = "dataArg2";
	public static final String DATA_ARG3 = "dataArg3";
	public static final String DATA_ARG_LIST = "dataArgList";

	public static enum HEADER_FOOTER_TYPE {
		HEADER, FOOTER, BOTH, NONE
	}
}
