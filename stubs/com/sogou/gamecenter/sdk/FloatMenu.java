/* Stand-in for the Sogou game SDK (a sign-in and billing service, served nowhere): the floating account menu, kept as a position and a shown flag. */
package com.sogou.gamecenter.sdk;

public class FloatMenu {

	int x;
	int y;
	boolean shown;

	public void setParamsXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void show() {
		shown = true;
	}

	public void hide() {
		shown = false;
	}
}
