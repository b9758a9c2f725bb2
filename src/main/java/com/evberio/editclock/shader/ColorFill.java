/*
 * Holds one of three kinds of colour fill, flat, two-colour gradient or multicolour sweep, with
 * the kind fixed by the constructor used. Fields that the chosen constructor does not set stay 0.
 */
package com.evberio.editclock.shader;

public class ColorFill {
	public static final int TYPE_FLAT = 0;
	public static final int TYPE_GRAD = 1;
	public static final int TYPE_SWEEP = 2;
	
	private int type;
	private int solidColor;
	private int gradientStart;
	private int gradientEnd;
	
	public ColorFill() {
		this.type = TYPE_SWEEP;
	}
	
	public ColorFill(int solidColor) {
		this.type = TYPE_FLAT;
		this.solidColor = solidColor;
	}
	
	public ColorFill(int gradientStart, int gradientEnd) {
		this.type = TYPE_GRAD;
		this.gradientStart = gradientStart;
		this.gradientEnd = gradientEnd;
	}
	
	public int getType() {
		return type;
	}
	
	public int getSolidColor() {
		return solidColor;
	}
	
	public int getGradientStart() {
		return gradientStart;
	}
	
	public int getGradientEnd() {
		return gradientEnd;
	}
}
