package com.nightonke.boommenu.Piece;

/*
 * Replaces the BoomMenu library, which is not served: a plain working menu with the members that
 * BaseActivity calls.
 */
public enum PiecePlaceEnum
{
	/**
	 * Only value in this stub, unlike the library, which defines many more piece places.
	 */
	DOT_7_1(7);

	private final int pieceNumber;

	PiecePlaceEnum(int pieceNumber)
	{
		this.pieceNumber = pieceNumber;
	}

	/**
	 * How many dots the closed button shows, one for each menu button.
	 */
	public int pieceNumber()
	{
		return pieceNumber;
	}
}
