/*
 * Gives Plan_grid its icon and two plan numbers with two screens, in order.
 */
package com.velrera.bliss_tab;

public class Health_planlist extends Plan_grid {

	public Health_planlist() {
		super(R.drawable.health, new int[] { 905, 906 },
				He_905.class, He_906.class);
	}
}
