package com.nightonke.boommenu.BoomButtons;

/*
 * Replaces the BoomMenu library, which is not served: a plain working menu with the members that
 * BaseActivity calls.
 */
public interface OnBMClickListener
{
	void onBoomButtonClick(int index);
}
