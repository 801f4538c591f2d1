/*
 * Runs a data-entry screen for plan 171: it collects age, term, premium-paying term, mode, sum
 * assured and three rider sums (DAB, TR, CIR), checks them through PlanValidator, and on the
 * button press starts Single_presentation with the results in a Bundle. Picking an age validates
 * it and rebuilds the term list. Picking a term rebuilds the PPT list, resets the bonus and FAB
 * defaults and turns the rider fields on or off. A text watcher on each sum field clears that
 * field's validated flag in the shared PlanModel, and the field is checked again when it loses
 * focus. Calculate launches the next screen only when every flag is set again.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import calculation.GetMaturity;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for every spinner, for focus changes on the sum fields and for the button
 * click.
 */
public class Si_171 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener,
        View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {
    private Spinner spinnerAge, spinnerTerm, spinnerPPT, spinnerReturn, spinnerMode, spinnerMedical, spinnerPWB;
    private Button btnBack;
    private EditText txtSumAssured, txtSumDAB, txtSumCIR, txtSumTR, txtLoyality, txtBonus, txtFab;
    private String[] arrAge;
    /**
     * The old* fields keep the last accepted value of each input, so an unchanged value is not
     * validated twice; -1 and "" mean nothing has been accepted yet.
     */
    private long oldSumAssured = -1;
    private int oldTerm = -1;
    private int term = 0;
    private int ppt = 0;
    private long oldSumDab = -1;
    private long oldSumTR = -1;
    private long oldSumCIR = -1;
    private String oldMode = "";
    /**
     * Long.MIN_VALUE marks the cached sum assured as not yet parsed; getSumAssured fills it and
     * the sum-assured text watcher resets it.
     */
    private long sumAssured = Long.MIN_VALUE;
    /**
     * Fraction of a year covered by one instalment; setModeYears sets it together with modeFactor.
     */
    private double years = 1;

    private int plan;
    private String mode;
    private int modeFactor;
    private DefaultValues defVal;
    private PlanValidator validator;
    private PremiumCalculator premiumCalculator;
    private PlanModel planModel;

    Plan_name plan_n = new Plan_name();
   private GetMaturity getmaturity;
   private int single_pre=0;
    private MedicalReq medical_req;
    private String plan_no="171";
    TextView plan_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_loyality);
        plan = 171;
        plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
        plan_tv.setText(plan_n.getplanname(plan));
        // This database directory is shared by PlanModel, ValuesPlan and GetMaturity.
        String dbPath = "/data/data/" + getPackageName() + "/databases/";

        planModel = new PlanModel("RATES_SINGLE", "CRITICAL", "TRNBN", "CRITICAL_PWB", "SLRIDERMAS", "PLANS",
                "REBATE", dbPath, plan);
        // The construction order follows the constructor arguments: defaults need the model, the
        // validator needs both, and the calculator also needs the validator.
        defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
        validator = new PlanValidator(getApplicationContext(), planModel, defVal);
        premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
        medical_req = new MedicalReq();
        getmaturity = new GetMaturity(getApplicationContext(), dbPath);

        // A failure here is only printed, so the screen can stay up with some spinners or
        // listeners not set.
        try {
            initArrays();
            initFields();
            addListeners();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Builds the age labels for the inclusive range min..max; for example, min 18 and max 60 give
     * 43 entries from "18" to "60".
     */
    private void initArrays() {
        int ageLow = defVal.getAgeMin();
        int ageHigh = defVal.getAgeMax();
        arrAge = new String[(ageHigh - ageLow) + 1];
        for (int i = 0, age = ageLow; age <= ageHigh; i++, age++) {
            arrAge[i] = String.valueOf(age);
        }
    }

    /**
     * Must run after initArrays because the age adapter uses arrAge; the term and PPT spinners get
     * their lists later from initTermSpinner and initPPTSpinner.
     */
    private void initFields() {
        // initialise all the variables here

        spinnerAge = (Spinner) findViewById(R.id.age_spinner);
        spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
        spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
        spinnerReturn = (Spinner) findViewById(R.id.c_return);
        spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
        spinnerMedical = (Spinner) findViewById(R.id.medical);
        spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);

        ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
        ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> modeadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                defVal.getPlanModes());
        modeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerAge.setAdapter(ageAdapter);
        spinnerMode.setAdapter(modeadapter);
        // Both option spinners list YES first, so YES is their starting choice.
        addItemsOnSpinner(spinnerMedical);
        addItemsOnSpinner(spinnerReturn);
        txtSumAssured = (EditText) findViewById(R.id.sumassured_etxt);
        txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
        txtSumDAB.setTextColor(Color.BLACK);
        // The rider fields are filled before addListeners attaches the text watchers, so this
        // setup text does not clear any validated flag.
        setDABValue(String.valueOf(planModel.getSumDAB()));
        txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
        txtSumCIR.setTextColor(Color.BLACK);
        setCIRValue(String.valueOf(planModel.getSumCIR()));
        txtSumTR = (EditText) findViewById(R.id.tr_etxt);
        txtSumTR.setTextColor(Color.BLACK);
        setTRValue(String.valueOf(planModel.getSumTR()));
        txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
        txtLoyality.setText(String.valueOf("0"));
        txtBonus = (EditText) findViewById(R.id.bonus_etxt);
        txtBonus.setText(String.valueOf("0"));
        txtFab = (EditText) findViewById(R.id.fab_etxt);
        txtFab.setText(String.valueOf("0"));
        btnBack = (Button) findViewById(R.id.button1);
    }

    /**
     * Runs after initFields; from here on, spinner selections drive the chain of age, then term,
     * then PPT.
     */
    private void addListeners() {

        txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
        txtSumDAB.addTextChangedListener(new MyTextWatcher(txtSumDAB));
        txtSumTR.addTextChangedListener(new MyTextWatcher(txtSumTR));
        txtSumCIR.addTextChangedListener(new MyTextWatcher(txtSumCIR));

        spinnerTerm.setOnItemSelectedListener(this);
        spinnerMode.setOnItemSelectedListener(this);
        spinnerMedical.setOnItemSelectedListener(this);
        spinnerReturn.setOnItemSelectedListener(this);
        spinnerPWB.setOnItemSelectedListener(this);
        spinnerAge.setOnItemSelectedListener(this);

        txtSumAssured.setOnFocusChangeListener(this);
        txtSumDAB.setOnFocusChangeListener(this);
        txtSumTR.setOnFocusChangeListener(this);
        txtSumCIR.setOnFocusChangeListener(this);
        txtLoyality.setOnFocusChangeListener(this);
        btnBack.setOnClickListener(this);
    }

    /**
     * Checks all inputs again and, if every check passes, packs the values for the presentation
     * screen; if any check fails, it shows a toast instead.
     */
    private void Calculate() {
        // A rider field that still has focus has not run its focus-lost check yet.
        if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
            // Runs the pending rider check by hand so its flag reflects the current text before
            // the flags are read below.
            onFocusChange(focusedView, false);
        }

        Intent my_intent = new Intent(getBaseContext(), Single_presentation.class);
        Bundle mybundle = new Bundle();

        // oldSumAssured is written after this check so that the later loss of focus on the
        // sum-assured field does not validate the same value again.
        validator.validateSum(getSumAssured());
        planModel.setSumDAB(getDABSum());
        planModel.setSumTR(getTRSum());
        planModel.setSumCIR(getCIRSum());
        oldSumAssured = getSumAssured();

        // Besides the five flags, an age or sum of 0 (the sum's value when the field is blank or
        // not a number) also blocks the launch.
        if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getAge() != 0 && getSumAssured() != 0) {
            if (getCIRSum() < defVal.getCIRMin()) {
                // When the CIR sum is below the plan's minimum, the calculator is reset before the
                // single premium is read from it.
                premiumCalculator.resetPremiumCalculator();
            }
            
            mybundle.putString("plan", plan_n.getplanname(plan));
            mybundle.putString("name", getName());
            mybundle.putInt("ageTxt", getAge());
            mybundle.putInt("term", getTerm());
            mybundle.putInt("ppt", getPpt());
            // Each long sum is cast to int, so a value above Integer.MAX_VALUE reaches the next
            // screen wrapped.
            mybundle.putInt("sum", (int) getSumAssured());
            mybundle.putInt("dab", (int) getDABSum());
            mybundle.putInt("term_rider", (int) getTRSum());
            mybundle.putInt("cir", (int) getCIRSum());
            mybundle.putString("pwb_cir", getPwb_cir());
            mybundle.putInt("single", premiumCalculator.getSingleModePremium());
            mybundle.putString("yr0", "0");

            mybundle.putString("plan_no", plan_no);

            mybundle.putString("mode", getMode());
            mybundle.putInt("bonus", getTotalBonus());
            mybundle.putInt("fab", getTotalLoyality());

            // The total return is computed only when the return option is YES; otherwise the
            // screen receives the text N/A.
            if (getReturnOption() == "YES") {
                mybundle.putString("totalreturn",String.valueOf(getTotalReturn()));
            }
            else
                mybundle.putString("totalreturn","N/A");
            // Medical requirements are looked up only when the medical option is YES.
            if (getMedicalOption() == "YES") {
                mybundle.putString("medical", getMedicalReq());
            }
            else{
                mybundle.putString("medical","N/A");
            }

            my_intent.putExtras(mybundle);
            startActivity(my_intent);
            // single_pre goes back to 0 after each launch; getTotalReturn passes it to
            // maturitycalc.
            single_pre=0;

        } else
            Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the defaults for a new PPT list and installs it; on an exception the old adapter stays
     * and the message is dropped.
     */
    private void initPPTSpinner() {
        try {

            defVal.setPpt();
            String[] arrPpt = defVal.getPpt();
            ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                    arrPpt);
            pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerPPT.setAdapter(pptAdapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Rebuilds the term list after an age change: any age over 65 gets only the term "5", for
     * example age 66 gives ["5"], while age 65 still gets the full list from defVal.
     */
    private void initTermSpinner() {
        try {

            defVal.setTerms();
            String[] arrTerm;

            if (getAge() > 65) {
                arrTerm = new String[1];
                arrTerm[0] = "5";

                ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                        arrTerm);
                termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerTerm.setAdapter(termAdapter);

            } else {
                arrTerm = defVal.getTerms();
                ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                        arrTerm);
                termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerTerm.setAdapter(termAdapter);

            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Maps a mode label to the fraction of a year per instalment and the number of instalments per
     * year, for example Quarterly gives 0.25 and 4; an unknown label keeps the previous pair but
     * still sends years to the model.
     */
    private void setModeYears(String strMode) {
        if (strMode.equalsIgnoreCase("Yearly")) {
            years = 1;
            modeFactor = 1;
        } else if (strMode.equalsIgnoreCase("Half Yearly")) {
            years = 0.5;
            modeFactor = 2;
        } else if (strMode.equalsIgnoreCase("Quarterly")) {
            years = 0.25;
            modeFactor = 4;
        } else if (strMode.equalsIgnoreCase("Monthly")) {
            years = 1.0 / 12.0;
            modeFactor = 12;
        } else if (strMode.equalsIgnoreCase("Monthly ECS")) {
            years = 1d / 12.0d;
            modeFactor = 12;
        } else if (strMode.equalsIgnoreCase("SSS")) {
            years = 1d / 12.0d;
            modeFactor = 12;
        }
        planModel.setModeYears(years);
    }

    /**
     * Changes the enabled state and both focusable flags, so a disabled rider field cannot take
     * focus and so cannot start its focus-loss check.
     */
    private void enableDisableCIR(boolean bool) {
        txtSumCIR.setEnabled(bool);
        txtSumCIR.setFocusable(bool);
        txtSumCIR.setFocusableInTouchMode(bool);
    }

    private void enableDisableTR(boolean bool) {
        txtSumTR.setEnabled(bool);
        txtSumTR.setFocusable(bool);
        txtSumTR.setFocusableInTouchMode(bool);
    }

    private void enableDisableDAB(boolean bool) {
        txtSumDAB.setEnabled(bool);
        txtSumDAB.setFocusable(bool);
        txtSumDAB.setFocusableInTouchMode(bool);
    }

    /**
     * Runs only when the sum has changed and a term is chosen; a sum that fails keeps its flag
     * false and focus returns to the field.
     */
    private void validateSumAssured() {
        long sum = getSumAssured();

        if (oldSumAssured != sum) {
            if (spinnerTerm.getSelectedItem() != null) {
                validator.validateSumAssured(sum);
                if (!planModel.isSAValidated()) {
                    // The focus request is posted so it runs after the current focus change has
                    // finished; a direct call at this point would be overridden by the focus move
                    // under way.
                    txtSumAssured.post(new Runnable() {
                        @Override
                        public void run() {
                            txtSumAssured.requestFocus();
                        }
                    });
                } else {
                    if(getSumAssured() < defVal.getTRMin())
                        enableDisableTR(false);
                    // After a good sum, each rider is switched on or off and refilled with the
                    // model's default for the new sum.
                    enableDisableDAB(planModel.isEnableDAB());
                    setDABValue(String.valueOf(planModel.getSumDAB()));
                    enableDisableTR(planModel.isEnableTR());
                    setTRValue(String.valueOf(planModel.getSumTR()));
                    enableDisableCIR(planModel.isEnableCIR());
                    setCIRValue(String.valueOf(planModel.getSumCIR()));
                    planModel.setFABColumn(sum);
                    // The flags are set after the setText calls above, because the text watchers
                    // clear a rider's flag whenever text other than "0" is written.
                    planModel.setDABValidated(true);
                    planModel.setTRValidated(true);
                    planModel.setCIRValidated(true);
                    planModel.setPpt(getPpt());
                    oldSumAssured = sum;
                }
            }
        }
    }

    /**
     * Asks the defaults to recompute the bonus rate and shows it; getTotalBonus later reads it
     * back from the field.
     */
    private void setBonusValue() {
        defVal.resetBonus();
        int defBonus = defVal.getBonus();
        txtBonus.setText(String.valueOf(defBonus));
    }

    /**
     * Recomputes the default FAB and shows it; the sum-assured watcher calls this after updating
     * the FAB column.
     */
    private void setFABValue() {
        defVal.resetFab();
        int defFab = defVal.getFab();
        txtFab.setText(String.valueOf(defFab));
    }

    /**
     * Validates the age, then updates each rider's enabled state and default sum from the model.
     */
    private void validateAge() {
        validator.validateAge(getAge());

        enableDisableDAB(planModel.isEnableDAB());
        // Each flag is saved before its setText and restored afterwards, because the text watcher
        // would otherwise clear it for any value other than "0".
        boolean bool = planModel.isDABValidated();
        setDABValue(String.valueOf(planModel.getSumDAB()));
        planModel.setDABValidated(bool);

        bool = planModel.isTRValidated();
        enableDisableTR(planModel.isEnableTR());
        setTRValue(String.valueOf(planModel.getSumTR()));
        planModel.setTRValidated(bool);

        bool = planModel.isCIRValidated();
        enableDisableCIR(planModel.isEnableCIR());
        setCIRValue(String.valueOf(planModel.getSumCIR()));
        planModel.setCIRValidated(bool);
    }

    /**
     * Checks the CIR sum when its field loses focus; a sum that fails pulls focus back to the
     * field.
     */
    private void validateCIR() {
        long sum = getCIRSum();
        validator.validateCIR(sum);
        if (!planModel.isCIRValidated()) {
            txtSumCIR.post(new Runnable() {
                @Override
                public void run() {
                    txtSumCIR.requestFocus();
                }
            });
        } else {
            if (oldSumCIR != sum) {
                if (planModel.isCIRValidated()) {
                    oldSumCIR = sum;
                }
            }
        }
        // A CIR sum of 0 forces the PWB spinner back to its first position, since PWB needs a CIR
        // sum.
        if (sum == 0) {
            spinnerPWB.setSelection(0);
        }
    }

    /**
     * Same pattern as validateCIR, for the DAB sum.
     */
    private void validateDAB() {
        long sum = getDABSum();
        validator.validateDAB(sum);
        if (!planModel.isDABValidated()) {
            txtSumDAB.post(new Runnable() {
                @Override
                public void run() {
                    txtSumDAB.requestFocus();
                }
            });
        } else {
            if (oldSumDab != sum) {
                if (planModel.isDABValidated()) {
                    oldSumDab = sum;
                }
            }
        }
    }

    /**
     * Same pattern as validateCIR, for the term rider sum.
     */
    private void validateTR() {
        long sum = getTRSum();
        validator.validateTR(sum);
        if (!planModel.isTRValidated()) {
            txtSumTR.post(new Runnable() {
                @Override
                public void run() {
                    txtSumTR.requestFocus();
                }
            });
        } else {
            if (oldSumTR != sum) {
                if (planModel.isTRValidated()) {
                    oldSumTR = sum;
                }
            }
        }
    }

    public int getPlan() {
        return plan;
    }

    /**
     * These spinner getters call toString on the selected item, so they throw if the spinner has
     * no selection.
     */
    public String getMode() {
        return spinnerMode.getSelectedItem().toString();
    }
    private String getPwb_cir() {
        return spinnerPWB.getSelectedItem().toString();
    }

    private String getReturnOption() {
        return spinnerReturn.getSelectedItem().toString();
    }
    private String getMedicalOption() {

        return spinnerMedical.getSelectedItem().toString();
    }

    /**
     * Sends the sum assured as both SA and TR_SA and the age as both PR_Age and LA_Age; an empty
     * result is replaced by N/A.
     */
    private String getMedicalReq(){
        String SA = String.valueOf(getSumAssured());
        String TR_SA = String.valueOf(getSumAssured());
        String PR_Age = String.valueOf(getAge());
        String LA_Age = String.valueOf(getAge());

        String medical_req_string = medical_req.MedicalRequirements(SA,TR_SA,PR_Age,LA_Age);
        if(medical_req_string.length() < 1)
            medical_req_string = "N/A";
        return medical_req_string;
    }

    /**
     * Parses the chosen age label; it throws if nothing is selected.
     */
    public int getAge() {
        return Integer.parseInt(spinnerAge.getSelectedItem().toString());
    }

    private String getName() {
        EditText name_etxt = (EditText) findViewById(R.id.name_etxt);
        if (name_etxt.getText() != null)
            return name_etxt.getText().toString();
        return "";
    }

    /**
     * Parses the field once and caches the result until the text watcher resets it; blank or
     * non-numeric text caches 0.
     */
    private long getSumAssured() {
        if (sumAssured == Long.MIN_VALUE) {
            try {
                sumAssured = Long.parseLong(txtSumAssured.getText().toString());
            } catch (Exception e) {
                sumAssured = 0;
            }
        }
        return sumAssured;
    }

    /**
     * Blank or non-numeric text gives 0 here and in the other rider and rate getters below.
     */
    private long getDABSum() {
        long sum = 0;
        try {
            sum = Long.parseLong(txtSumDAB.getText().toString());
        } catch (Exception e) {
            ;
        }
        return sum;
    }

    private long getTRSum() {
        long sum = 0;
        try {
            sum = Long.parseLong(txtSumTR.getText().toString());
        } catch (Exception e) {
            ;
        }
        return sum;
    }

    private long getCIRSum() {
        long sum = 0;
        try {
            sum = Long.parseLong(txtSumCIR.getText().toString());
        } catch (Exception e) {
            ;
        }
        return sum;
    }

    private int getLoyalityRate() {
        int rate = 0;
        try {
            rate = Integer.parseInt(txtLoyality.getText().toString());
        } catch (Exception e) {
            ;
        }
        return rate;
    }

    private int getTerm() {
        return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
    }

    /**
     * The cast applies to the sum before the division, so the arithmetic is in int; for example
     * 100000 / 1000 * 10 years * 40 gives 40000.
     */
    private int getTotalBonus() {
        int total_bns = (int) getSumAssured() / 1000 * getTerm() * getBonus();
        return total_bns;
    }

    private int getBonus() {
        int bnus = 0;
        try {
            bnus = Integer.parseInt(txtBonus.getText().toString());
        } catch (Exception e) {
            ;
        }
        return bnus;
    }

    /**
     * The multiplication is done in long before dividing; for example, rate 50 and sum 200000 give
     * 10000000 / 1000 = 10000.
     */
    private int getTotalLoyality() {
        int total_fab = (int) (getLoyalityRate() * getSumAssured() / 1000);
        return total_fab;
    }

    /**
     * Computes the FAB as whole thousands of the sum assured times the default FAB; for example,
     * sum 150000 and FAB 20 give 150 * 20 = 3000.
     */
    private int getTotalFab() {
        int fab = 0;
        fab = ((int) getSumAssured() / 1000) * defVal.getFab();
        return fab;
    }

    /**
     * Adds the loyalty total to the maturity value from GetMaturity; the mode comes from
     * planModel, not from the spinner.
     */
    private int getTotalReturn(){
        int total = (int) getmaturity.maturitycalc(plan_no,getSumAssured(),getAge(), getTerm(),planModel.getMode(),0,0,getPpt(),single_pre,getBonus());
        total = total + getTotalLoyality();
        return total;
    }


    /**
     * These setters go through setText, so each one runs the field's text watcher.
     */
    private void setDABValue(String val) {

        txtSumDAB.setText(val);
    }

    private void setTRValue(String val) {

        txtSumTR.setText(val);
    }

    private void setCIRValue(String val) {

        txtSumCIR.setText(val);
    }

    private int getPpt() {
        return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
    }

    /**
     * Only the view with button1's id starts Calculate.
     */
    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == btnBack.getId()) {
            Calculate();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Every mode change is stored in the model; oldMode is updated only once a term has been
        // chosen.
        if (arg0.getId() == spinnerMode.getId()) {
            mode = getMode();
            planModel.setMode(mode);
            if (oldMode != mode) {
                if (spinnerTerm.getSelectedItem() != null) {
                    oldMode = mode;
                }
            }
        } else if (arg0.getId() == spinnerTerm.getId()) {
            // Order matters: the term is stored, then the PPT list is rebuilt and its first entry
            // read, then the bonus and FAB defaults are refreshed for the new term.
            term = getTerm();
            planModel.setTerm(term);
            initPPTSpinner();
            ppt = getPpt();
            planModel.setPpt(ppt);
            setBonusValue();
            setFABValue();

            if (validator.isTRApplicable()) {
                enableDisableTR(true);
                // Clearing focus from the sum-assured field fires its focus-loss check, which
                // validates the sum against the new term.
                txtSumAssured.clearFocus();

            } else {
                // A rider that does not apply is set to "0"; that text leaves its flag unchanged,
                // because the watcher clears the flag only for other text.
                txtSumTR.setText(String.valueOf("0"));
                enableDisableTR(false);
            }

            if (validator.isCIRApplicable()) {
                enableDisableCIR(true);

            } else {
                txtSumCIR.setText(String.valueOf("0"));
                enableDisableCIR(false);
            }
            if (oldTerm != term) {
                oldTerm = term;
            }

        } else if (arg0.getId() == spinnerPWB.getId()) {
            // If PWB is set to YES while the CIR sum is 0, the spinner goes back to position 0,
            // and the model records PWB as not selected.
            boolean selected = false;
            if (spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")) {
                if (getCIRSum() == 0) {
                    spinnerPWB.setSelection(0);
                } else {
                    selected = true;
                }
            }
            planModel.setChkPWBSelected(selected);
        } else if (arg0.getId() == spinnerAge.getId()) {
            // Age and mode are stored before validateAge so the validator sees both; the term list
            // is then rebuilt for the new age.
            planModel.setAge(getAge());
            planModel.setMode(getMode());
            validateAge();
            initTermSpinner();
        } else if (arg0.getId() == spinnerMedical.getId()) {
            // The medical and return choices are not stored here; Calculate reads these spinners
            // directly.
            boolean selected = false;
            String med_req = spinnerMedical.getSelectedItem().toString();
            if (med_req.equals("YES")) {
                selected = true;
            }
        } else if (arg0.getId() == spinnerReturn.getId()) {
            boolean selected = false;
            String ret_req = spinnerReturn.getSelectedItem().toString();
            if (ret_req.equals("YES")) {
                selected = true;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Fills a spinner with the fixed choices YES and NO.
     */
    private void addItemsOnSpinner(Spinner spinner) {

        List<String> list = new ArrayList<String>();
        list.add("YES");
        list.add("NO");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    /**
     * Set to true by the sum-assured watcher on every edit.
     */
    protected boolean isSumInitlized;
    /**
     * The last sum field that gained focus; Calculate uses it to run a check that is still
     * pending.
     */
    private View focusedView;

    /**
     * When a sum field loses focus, its check runs; the sum-assured check also waits until the age
     * has been validated. When a field gains focus, it is recorded in focusedView.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        if (view.getId() == txtSumAssured.getId()) {
            if (!hasFocus && planModel.isAgeValidated()) {
                validateSumAssured();
            } else {
                if (hasFocus) {
                    focusedView = txtSumAssured;
                }
            }
        } else if (view.getId() == txtSumDAB.getId()) {
            if (!hasFocus) {
                validateDAB();
            } else {
                if (hasFocus) {
                    focusedView = txtSumDAB;
                }
            }
        } else if (view.getId() == txtSumTR.getId()) {
            if (!hasFocus) {
                validateTR();
            } else {
                if (hasFocus) {
                    focusedView = txtSumTR;
                }
            }
        } else if (view.getId() == txtSumCIR.getId()) {
            if (!hasFocus) {
                validateCIR();
            } else {
                if (hasFocus) {
                    focusedView = txtSumCIR;
                }
            }
        }
    }

    /**
     * Returning false lets touch events go on to normal handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * Each instance watches one field, and only afterTextChanged acts: any edit marks that field's
     * value as not yet validated.
     */
    class MyTextWatcher implements TextWatcher {

        private View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (view.getId() == txtSumAssured.getId()) {
                // Clears the flag and the cached sum, so the next getSumAssured call reads the new
                // text before the FAB column and default are recomputed.
                planModel.setSAValidated(false);
                sumAssured = Long.MIN_VALUE;
                isSumInitlized = true;
                planModel.setFABColumn(getSumAssured());
                setFABValue();
            } else if (view.getId() == txtSumDAB.getId()) {
                // Text of exactly "0" keeps the flag, so "0" keeps it while "00" or "500" clears
                // it.
                if (!txtSumDAB.getText().toString().equals("0"))
                    planModel.setDABValidated(false);
            } else if (view.getId() == txtSumTR.getId()) {
                if (!txtSumTR.getText().toString().equals("0")) {
                    planModel.setTRValidated(false);
                }

            } else if (view.getId() == txtSumCIR.getId()) {
                if (!txtSumCIR.getText().toString().equals("0")) {
                    planModel.setCIRValidated(false);
                }
            }
        }
    }

	/**
	 * Returning false leaves the keyboard action to its default handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
}
