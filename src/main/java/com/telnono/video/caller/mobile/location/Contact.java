package com.telnono.video.caller.mobile.location;

/**
 * One row of the lookup database: an operator and state for a number prefix, or a city or
 * country with its STD or ISD code held in _iconval.
 */
public class Contact {

	/**
	 * Left null by the two-argument constructor, as are the operator name, for city and country
	 * rows.
	 */
	String _operatorname, _statename, _lat, _lang;
	int _iconval;

	/**
	 * Operator row, with arguments in the column order that getContactVal selects.
	 */
	public Contact(String operatorname, String statename, int iconval, String lat, String lang) {
		this._operatorname = operatorname;
		this._statename = statename;
		this._iconval = iconval;
		this._lat = lat;
		this._lang = lang;
	}

	// A city or country name with its code.
	public Contact(String statename, int iconval) {
		// For these rows _iconval holds the STD or ISD code, not an icon index.
		this._statename = statename;
		this._iconval = iconval;
	}

	public String getOperatorname() {
		return _operatorname;
	}

	public String getStatename() {
		return _statename;
	}

	// Index into the icons arrays of the screens.
	public int getIconVal() {
		return _iconval;
	}

	public String getLat() {
		return _lat;
	}

	public String getLang() {
		return _lang;
	}
}
