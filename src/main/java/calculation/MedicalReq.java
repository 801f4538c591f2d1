/*
 * Looks up medical-requirement text through the database adapter, stores it in the public
 * MedicalReq field and returns it. The first overload adjusts svassured by plan code before the
 * query, while the second passes its arguments unchanged. Both overloads pick the query form by
 * comparing a value with 5000001 and fall back to an empty string when an exception occurs.
 */
package calculation;

import android.content.Context;

public class MedicalReq {
	private Context context;
	private String dbPath="/data/data/com.velrera.bliss_pre_ad/databases/";
	public String MedicalReq;
	private DBAdapter myAdapter;
	
	public String MedicalRequirements(int plancode,String svassured,String age_lb,String sa,String smpl) {
		try {
			myAdapter = DBAdapter.getAdapter(context,dbPath);			
			// Each plan group either adds age_lb, adds it to 125% of svassured (truncated, so
			// 400000 at age 30 gives 500030), or subtracts it. Plans not listed keep svassured
			// unchanged.
			switch(plancode){
			case 814:
			case 818:
			case 822:
			case 823:
			case 827:
			case 832:
			case 833:
			case 838:
			case 843:
			case 844:
			case 914:
			case 932:
			case 933:
			case 936:
			case 943:
			case 944:
			case 945:
				svassured = String.valueOf(Integer.parseInt(svassured)+Integer.parseInt(age_lb));
				break;			
			case 815:
			case 820:
			case 821:
			case 830:
			case 834:
			case 915:
			case 920:
			case 921:
			case 934:
			case 947:
			case 948:
			case 860:
			case 863:
				long s = Integer.parseInt(svassured);
				svassured = String.valueOf((long)(s*1.25)+Integer.parseInt(age_lb));
				break;
			case 816:
			case 817:
			case 916:
			case 917:
				svassured = String.valueOf(Integer.parseInt(svassured)-Integer.parseInt(age_lb));
				break;
			}
			
			// At or above 5000001 the second query argument is "0"; below it, svassured is
			// repeated.
			if(Integer.parseInt(age_lb ) >=5000001){
				MedicalReq = myAdapter.getMedicalReq(svassured,"0",sa,smpl);
			}else{
				
				MedicalReq = myAdapter.getMedicalReq(svassured,svassured,sa,smpl);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			MedicalReq = "";
		}
		// On any exception an empty string is returned, which the screens show as N/A.
		return MedicalReq;
		
	}
	public String MedicalRequirements(String b_sum,String age,String plan_code,String sumassured) {

		try {
			myAdapter = DBAdapter.getAdapter(context,dbPath);			
			if(Integer.parseInt(age) >=5000001){
				MedicalReq = myAdapter.getMedicalReq(b_sum,"0",plan_code,sumassured);
			}else{
				
				MedicalReq = myAdapter.getMedicalReq(b_sum,b_sum,plan_code,sumassured);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			MedicalReq = "";
		}
		return MedicalReq;
		
	}
}
