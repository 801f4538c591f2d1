/*
 * Gives Plan_grid its icon, nine plan numbers and nine screen classes, paired in the same order.
 */
package com.velrera.bliss_tab;

public class Endowment_planlist extends Plan_grid {

	public Endowment_planlist() {
		super(R.drawable.endowment, new int[] { 860, 861, 914, 915, 933, 936, 943, 944, 951 },
				En_860.class, En_861.class, En_914.class, En_915.class, En_933.class, En_936.class, En_943.class,
				En_944.class, En_951.class);
	}
}
