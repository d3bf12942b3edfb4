package com.nightonke.boommenu;

/*
 * Replaces the BoomMenu library, which is not served: a plain working menu with the members that
 * BaseActivity calls.
 */
public enum ButtonEnum
{
	/**
	 * Only value in this stub, unlike the library, which has more button kinds.
	 */
	TextOutsideCircle
}
