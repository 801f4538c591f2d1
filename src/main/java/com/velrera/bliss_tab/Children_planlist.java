/*
 * Gives Plan_grid its icon, the plan number and the one matching screen.
 */
package com.velrera.bliss_tab;

public class Children_planlist extends Plan_grid {

	public Children_planlist() {
		super(R.drawable.children, new int[] { 932 },
				Ci_932.class);
	}
}
