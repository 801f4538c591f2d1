/*
 * Term plan list: three plans, each paired with its screen by position.
 */
package com.velrera.bliss_tab;

public class Term_planlist extends Plan_grid {

	public Term_planlist() {
		super(R.drawable.term, new int[] { 855, 859, 955 },
				Sp_855.class, Sp_859.class, Sp_955.class);
	}
}
