package com.nightonke.boommenu.BoomButtons;

/*
 * Replaces the BoomMenu library, which is not served: a plain working menu with the members that
 * BaseActivity calls.
 */
public enum ButtonPlaceEnum
{
	/**
	 * Only value in this stub, unlike the library, which defines many more button places.
	 */
	SC_7_4
}
