/*
 * Pension plan list: five plans, each opened by the Pe_ screen at the same index.
 */
package com.velrera.bliss_tab;

public class Pension_planlist extends Plan_grid {

	public Pension_planlist() {
		super(R.drawable.pension, new int[] { 812, 856, 857, 858, 862 },
				Pe_812.class, Pe_856.class, Pe_857.class, Pe_858.class, Pe_862.class);
	}
}
