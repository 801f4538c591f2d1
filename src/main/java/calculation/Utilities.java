package calculation;

public class Utilities {

	/**
	 * An empty dob, or an empty age result, counts as valid; a dob that is not dd/MM/yyyy does not.
	 * The age bounds are inclusive, and a non-numeric age throws NumberFormatException.
	 */
	public static boolean isDateValidate(int plan, String dob, int minAge,int maxAge) {
	     
		boolean isValidated = true;
		DateCalc date = new DateCalc();
 
		String currDate = "";
		
		if(!dob.isEmpty()){
			try {
				currDate = date.getCurrentAge(plan,dob);
			} catch (IllegalArgumentException e) {
				return false;
			}
		}
		
		if(currDate.equalsIgnoreCase(""))
			return true;
		
		if((Integer.parseInt(currDate) < minAge) || (Integer.parseInt(currDate) > maxAge ))
		{
			isValidated = false;
		}
		
		return isValidated;
	}
}
