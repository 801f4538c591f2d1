/*
 * Fills a name and mobile form plus a small or large message-size choice, then saves them when the
 * save button is pressed. The fields are pre-filled from the first source found. The first is
 * agent info entries 0 and 1. Next is entry 6 of the combo list, decrypted and split on "~" into a
 * name (part 0) and a mobile (part 2). Last is registration entries 11 and 15. Both fallbacks also
 * write the found pair back through generateAgentInfoText as name, tab, mobile. SelectedMsgSize
 * follows the checked radio button and is copied to preferences and Constant.MESSAGE_SIZE on save.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import calculation.Constant;
import calculation.CustomAlert;

import default_values.UserPreferences;

import java.util.ArrayList;

import register.Info_Text;
import register.SimpleCrypto;

public class Signature extends Activity {

	private UserPreferences pref;
	private String[] infotextdata=null;
	private String[] infotextregdata=null;
	private ArrayList<String> comboData=null;
	private Info_Text infoText;
	private EditText name_et;
	private EditText mobile_et;
	private Button save;
	private RadioButton small;
	private RadioButton large;
	
	private RadioGroup msg_size;
	private String SelectedMsgSize;

	
	String name;
	String mobile;
	private SimpleCrypto encrypt;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signature);
		
		encrypt=new SimpleCrypto();
		infoText=new Info_Text();		
	
		infotextdata=infoText.getAgentInfoFromText();
		infotextregdata=infoText.getRegInfoFromText();
		// The list from getSComboInfoFromText wins; getComboInfoFromText is read only when that
		// returns null.
		comboData=infoText.getSComboInfoFromText();
		if(comboData==null){
			comboData=infoText.getComboInfoFromText();
		}
		
		pref=new UserPreferences(getApplicationContext());
		name_et=(EditText)findViewById(R.id.aname_eTxt);
		mobile_et=(EditText)findViewById(R.id.agent_no_eTxt);
		
		msg_size=(RadioGroup)findViewById(R.id.radioGroup);		
		small=(RadioButton)findViewById(R.id.smallMsgBtn);
		large=(RadioButton)findViewById(R.id.largeMsgBtn);
		msg_size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other checked id, including -1 when the group is cleared, maps to "Large".
				if(checkedId==R.id.smallMsgBtn){					
					setSelectedMsgSize("Small");
				}else{					
					setSelectedMsgSize("Large");
				}				
			}
		});
		// Anything other than "Small", in any letter case, selects Large; setSelectedMsgSize is
		// called directly so the field is set whether or not the listener fires.
		if(Constant.MESSAGE_SIZE.equalsIgnoreCase("Small")){
			small.setChecked(true);
			large.setChecked(false);
			setSelectedMsgSize("Small");			
		}else{
			large.setChecked(true);
			small.setChecked(false);
			setSelectedMsgSize("Large");			
		}
		
		if(infotextdata==null){
			if(comboData!=null){
				// A one-item combo list skips decryption and takes the registration path instead.
				if(comboData.size()!=1){
					
					try{
						// For decrypted text "a~b~c" the name becomes "a" and the mobile "c";
						// getDecrypt yields "" on failure, so data[2] throws and the catch leaves
						// the name field empty.
						String decyptedData = getDecrypt(comboData.get(6));						
						String[] data=decyptedData.split("~");
						name_et.setText(data[0]);
						mobile_et.setText(data[2]);
						infoText.generateAgentInfoText(data[0]+"\t"+data[2]);
												
					}catch (Exception e) {
						e.getMessage();
					}
				}
				else{
					
					if(infotextregdata!=null){
						try{
							name_et.setText(infotextregdata[11]);
							mobile_et.setText(infotextregdata[15]);
							infoText.generateAgentInfoText(infotextregdata[11]+"\t"+infotextregdata[15]);
							
						}catch (Exception e) {
							e.getMessage();
						}
					}
				}			
			}
			else{
				if(infotextregdata!=null){
					try{
						name_et.setText(infotextregdata[11]);
						mobile_et.setText(infotextregdata[15]);
						infoText.generateAgentInfoText(infotextregdata[11]+"\t"+infotextregdata[15]);
						
					}catch (Exception e) {
						e.getMessage();
					}
				}
			}
		}
		else{		
			try {
				name_et.setText(infotextdata[0]);
				mobile_et.setText(infotextdata[1]);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		save=(Button)findViewById(R.id.save_button);
		save.setOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				name=name_et.getText().toString();
				mobile=mobile_et.getText().toString();
				try{
					if(name.length()<1 && mobile.length()<10){
						CustomAlert.getAlert("Please Enter Correct Values!", getApplicationContext());
					}else{
						// Saves the pair in the same name, tab, mobile form that the pre-fill path
						// writes.
						infoText.generateAgentInfoText(name+"\t"+mobile);
						pref.setMessageSize(getSelectedMsgSize());
						Constant.MESSAGE_SIZE=getSelectedMsgSize();
						Toast.makeText(getApplicationContext(), "Signature Saved Successfully!", Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e){
					
				}
				// Runs after either branch, so the screen closes even when the alert is shown.
				finish();
			}
		});
	}
	
	/**
	 * Returns "" instead of throwing when decryption fails for any reason.
	 */
	private String getDecrypt(String value){
		String decode = "";
		try{			
			decode = encrypt.Decrypt(value);
		}catch(Exception e){
			decode = "";
			e.getMessage();
		}
		return decode;
	}
	
	

	public String getSelectedMsgSize() {
		return SelectedMsgSize;
	}

	public void setSelectedMsgSize(String selectedMsgSize) {
		SelectedMsgSize = selectedMsgSize;
	}
}
