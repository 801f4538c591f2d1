/*
 * Runs a premium-quote form for plan 41. It reads age, proposer age, term, PPT, mode, PWB, return
 * and medical choices plus sum assured, bonus and FAB fields. onCreate builds one PlanModel over
 * the app's database folder and shares it with the defaults source, validator and calculator, then
 * fills lists, binds views and attaches listeners in that order. Spinner and text events keep the
 * model's age, term, PPT and validation flags current. The button runs Calculate, which prices the
 * chosen mode or all modes and adds PWB amounts when chosen. If sum assured and age pass and the
 * sum is nonzero, it opens Presentation_Activity with the figures in a Bundle.
 */
package com.velrera.bliss_tab;

import android.app.Activity;
import android.content.Intent;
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
import calculation.GetPwb;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.List;

public class Ci_41 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener  {


    private String mode;
    private int plan;

    /**
     * -1 means no sum has been recorded yet; validateSumAssured skips the validator while the
     * field still holds the value stored here.
     */
    private long oldSumAssured = -1;
    private int oldTerm = -1;
    private int term = 0;
    private int ppt = 0;
    private String oldMode = "";
    private int modeFactor;
    /**
     * Long.MIN_VALUE marks the sum as not yet parsed; getSumAssured parses on demand and caches
     * the result until afterTextChanged puts this marker back.
     */
    private long sumAssured = Long.MIN_VALUE;
    /**
     * Fraction of a year per instalment, set by setModeYears and pushed into planModel.
     */
    private double years = 1.0;

    private View focusedView;
    protected boolean isSumInitlized;

    private String[] arrAge;

    private Spinner spinnerAge;
    private Spinner spinnerProAge;
    private Spinner spinnerTerm;
    private Spinner spinnerPPT;
    private Spinner spinnerMode;
    private Spinner spinnerPWB;
    private Spinner spinnerReturn;
    private Spinner spinnerMedical;

    private EditText txtFab;
    private EditText txtSumAssured;

    private EditText txtBonus;

    private Button btnBack;
Plan_name plan_n = new Plan_name();
private String plan_no = "41";

    TextView plan_tv;

    private DefaultValues defVal;
    private PlanModel planModel;
    private PlanValidator validator;
    private PremiumCalculator premiumCalculator;

    private MedicalReq medical_req;

    private GetPwb getpwb;

    private double yearly_pre;
    private double halfyearly_pre;
    private double quarterly_pre;
private double monthly_pre;
private double sss_pre;

/**
 * Replaced by each GetPwb.PWB call; Calculate adds index 0 to yearly, 1 to half-yearly, 2 to
 * quarterly, 3 to monthly and 4 to the sss premium.
 */
double pwbprem[] = new double[7];

    private GetMaturity getmaturity;

    String dbPath;
    /**
     * Called at the start of the full lifetime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_child_pro);

        plan = 41;
        plan_tv = (TextView)findViewById(R.id.plan_no_txtv);
		plan_tv.setText(plan_n.getplanname(plan));

		// Every helper below reads its tables from this folder under the app's own data directory.
		dbPath = "/data/data/" + this.getPackageName() + "/databases/";
		// The same PlanModel instance goes to the defaults, validator and calculator, so age,
		// term, mode and flags set on it here are seen by all of them.
		planModel = new PlanModel("RATES_CHILDREN", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
        defVal = new ValuesPlan(this.getApplicationContext(), dbPath,planModel);
        validator = new PlanValidator(this.getApplicationContext(), planModel, defVal);
        premiumCalculator = new PremiumCalculator(this.getApplicationContext(), defVal, planModel, validator);
        medical_req = new MedicalReq();
        getpwb=new GetPwb();
        getmaturity= new GetMaturity(this.getApplicationContext(),dbPath);
        // Any failure during setup is only printed, which can leave the form partly wired.
        try {

            initArrays();

            initFields();

            addListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize dynamic data
     */
    private void initArrays() {
        int minAge = defVal.getAgeMin();
        int maxAge = defVal.getAgeMax();

        // The range is inclusive, so min 0 and max 12 give 13 entries "0" to "12"; a max below the
        // min gives a negative size and throws, which onCreate catches.
        arrAge = new String[maxAge - minAge + 1];
        int index = 0;
        while (minAge <= maxAge) {
            arrAge[index] = String.valueOf(minAge);
            minAge++;
            index++;
        }
    }

    /**
     * initialize the views in form
     */
    private void initFields() {

        spinnerAge = (Spinner) findViewById(R.id.age_spinner);
        spinnerProAge = (Spinner) findViewById(R.id.pro_age_spinner);
        spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
        spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
        spinnerReturn = (Spinner) findViewById(R.id.c_return);
        spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
        spinnerMedical = (Spinner) findViewById(R.id.medical);
        spinnerPWB=(Spinner) findViewById(R.id.pwb_spinner);

        // Needs arrAge, so initArrays must run before initFields.
        ArrayAdapter<String> adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
        adapterAge
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerAge.setAdapter(adapterAge);

        // Term and PPT get no adapter here; the age branch of onItemSelected fills terms, and the
        // term branch fills PPT.
        addItemsOnProAgeSpinner(spinnerProAge);
        addItemsOnSpinner(spinnerMedical);
        addItemsOnSpinner(spinnerReturn);
        txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
        txtBonus = (EditText) findViewById(R.id.bonus_etxt);
        // Bonus and FAB show 0 until a term selection or a sum edit recomputes them.
        txtBonus.setText("0");
        txtFab = (EditText) findViewById(R.id.fab_etxt);
        txtFab.setText("0");


        btnBack = (Button) findViewById(R.id.button1);
    }

    /**
     * Add the required listeners for the views
     */
    private void addListeners() {
        // afterTextChanged acts only when the bound view has txtSumAssured's id, so this watcher
        // must stay bound to that field.
        MyTextWatcher watcher = new MyTextWatcher(txtSumAssured);


        txtSumAssured.addTextChangedListener(watcher);

        // All spinners share one handler, and onItemSelected tells them apart by view id.
        spinnerTerm.setOnItemSelectedListener(this);
        spinnerMode.setOnItemSelectedListener(this);
        spinnerMedical.setOnItemSelectedListener(this);
        spinnerReturn.setOnItemSelectedListener(this);
        spinnerPWB.setOnItemSelectedListener(this);
        spinnerAge.setOnItemSelectedListener(this);
        spinnerProAge.setOnItemSelectedListener(this);
        txtSumAssured.setOnFocusChangeListener(this);
        btnBack.setOnClickListener(this);

    }

    private void Calculate() {
        // A refused run leaves no premium behind for the next one.
        yearly_pre=0;
        halfyearly_pre=0;
        quarterly_pre=0;
        monthly_pre=0;
        sss_pre=0;

        // Built up front but started only when validation passes.
        Intent presenation = new Intent(getBaseContext(), Presentation_Activity.class);
        Bundle send = new Bundle();


        // Recording the sum here makes a later focus-loss validation of the same value skip the
        // validator.
        oldSumAssured = getSumAssured();
        premiumCalculator.resetPremiumCalculator();
        getpremium(getMode());
        // Modes not priced by getpremium are still 0 from the clearing above; choosing Yearly, for
        // example, leaves only yearly_pre nonzero for the PWB call.
        pwbprem=getpwb.PWB(plan_no, getAge(), getProAge(), getPpt(), yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre, sss_pre, sss_pre);


        // A sum of 0 comes from empty or non-numeric text, so such a form never reaches the
        // presentation screen.
        if (planModel.isSAValidated() && planModel.isAgeValidated()&& this.getSumAssured()!=0) {
            premiumCalculator.resetPremiumCalculator();
            send.putString("plan", plan_n.getplanname(plan));
            send.putString("name", getName());
            send.putInt("ageTxt", this.getAge());
            send.putInt("term", this.getTerm());
            send.putInt("ppt", this.getPpt());
            send.putInt("sum", (int) this.getSumAssured());
            send.putInt("dab", 0);
            send.putInt("term_rider", 0);
            send.putInt("cir", 0);
            send.putString("pwb_cir","N/A");
            send.putString("pwb", this.getPwb());
            // With PWB, each mode total is base plus its PWB amount, e.g. yearly 12000 and
            // pwbprem[0] 300 send 12300; without PWB, yearlypremium is repriced in Yearly mode.
            if (this.getPwb().equalsIgnoreCase("Yes")) {
                send.putInt("yearly", (int) (yearly_pre+pwbprem[0]));
                send.putInt("half_yearly", (int) (halfyearly_pre+pwbprem[1]));
                send.putInt("quarterly", (int) (quarterly_pre+pwbprem[2]));
                send.putInt("monthly", (int) (monthly_pre+pwbprem[3]));
                send.putInt("sess", (int) (sss_pre+pwbprem[4]));
                send.putInt("yearlypremium", (int) (yearly_pre+pwbprem[0]));
            } else {
                send.putInt("yearly", (int) yearly_pre);
                send.putInt("half_yearly", (int) halfyearly_pre);
                send.putInt("quarterly", (int) quarterly_pre);
                send.putInt("monthly", (int) monthly_pre);
                send.putInt("sess", (int) sss_pre);
                send.putInt("yearlypremium", (int) this.getYearlyPremium());
            }
            // In the no-PWB branch this runs after getYearlyPremium left the model in Yearly mode,
            // so daily is the yearly total divided by 365, e.g. 36500 gives 100.
            send.putInt("daily", (int) this.getDailyPremium());
            send.putString("plan_no", plan_no);
            send.putString("mode", this.getMode());
            send.putInt("bonus", (int) this.getTotalBonus());
            send.putInt("fab", (int) this.getTotalFab());

            if (this.getReturnOption() == "YES") {
                send.putString("totalreturn", String.valueOf(this.getTotalReturn()));
            } else {
                send.putString("totalreturn", "N/A");
            }

            if (this.getMedicalOption() == "YES") {
                send.putString("medical",this.getMedicalReq());
            } else {
                send.putString("medical","N/A");
            }
            presenation.putExtras(send);

            startActivity(presenation);
            // Clears the premiums again once the presentation screen has been launched.
            yearly_pre=0;
            halfyearly_pre=0;
            quarterly_pre=0;
            monthly_pre=0;
            sss_pre=0;
        } else {
            // Nothing is sent when validation fails; only this message is shown.
            Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * initialize the PPT values
     */
    private void initPPTSpinner() {
        // The PPT list is refreshed before it is read, so it follows the term just set on
        // planModel.
        defVal.setPpt();
        String[] arrPPT = defVal.getPpt();

        ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arrPPT);
        adapterPPT
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPPT.setAdapter(adapterPPT);
    }

    /**
     * initialize the Term values
     */
    private void initTermSpinner() {
        defVal.setTerms();
        String[] arrTerms = defVal.getTerms();

        ArrayAdapter<String> adapterTerms = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arrTerms);
        adapterTerms
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A new adapter selects the first term, which fires the term branch of onItemSelected, so
        // PPT, bonus and FAB follow each age change.
        spinnerTerm.setAdapter(adapterTerms);
    }

    /**
     * Half Yearly gives 0.5 and factor 2, Quarterly 0.25 and 4, and Monthly, Monthly ECS and SSS
     * all give 1/12 and 12; an unknown mode keeps the previous values but still pushes years to
     * the model.
     */
    private void setModeYears(String mode) {
        if (mode.equalsIgnoreCase("Yearly")) {
            years = 1.0;
            modeFactor = 1;
        } else if (mode.equalsIgnoreCase("Half Yearly")) {
            years = 1.0 / 2;
            modeFactor = 2;
        } else if (mode.equalsIgnoreCase("Quarterly")) {
            years = 1.0 / 4;
            modeFactor = 4;
        } else if (mode.equalsIgnoreCase("Monthly")) {
            years = 1.0 / 12;
            modeFactor = 12;
        }else if (mode.equalsIgnoreCase("Monthly ECS")) {
            years = 1.0 / 12;
            modeFactor = 12;
        }
        else if (mode.equalsIgnoreCase("SSS")) {
            years = 1.0 / 12;
            modeFactor = 12;
        }
        planModel
                .setModeYears(years);

    }

    /**
     * Leaves the model in Yearly mode after it returns, and getDailyPremium in Calculate relies on
     * that.
     */
    private int getYearlyPremium() {
        mode = "Yearly";
        planModel.setMode(mode);

        if (oldMode != mode) {
            setModeYears(mode);
            oldMode = mode;
        }
        return premiumCalculator.getTotalPremium();
    }

    /**
     * Sets the mode on the shared model first, so getTotalPremium prices that mode.
     */
    private int getPremiumByMode(String mode) {
        planModel.setMode(mode);
        if (oldMode != mode) {
            setModeYears(mode);
            oldMode = mode;
        }

        return premiumCalculator.getTotalPremium();
    }
    /**
     * A named mode fills only its own field, and Monthly ECS writes into sss_pre like SSS; any
     * other string prices all five modes in turn, resetting the calculator between them so no
     * total carries into the next.
     */
    public void getpremium(String mode)
    {
        if (mode.equalsIgnoreCase("Yearly")) {
            yearly_pre= getPremiumByMode("Yearly");
        }
        else if (mode.equalsIgnoreCase("Half Yearly")) {
            halfyearly_pre= getPremiumByMode("Half Yearly");
        }
        else if (mode.equalsIgnoreCase("Quarterly")) {
            quarterly_pre= getPremiumByMode("Quarterly");
        }
        else if (mode.equalsIgnoreCase("Monthly")) {
            monthly_pre= getPremiumByMode("Monthly");
        }
        else if (mode.equalsIgnoreCase("Monthly ECS")) {
            sss_pre= getPremiumByMode("Monthly ECS");
        }
        else if (mode.equalsIgnoreCase("SSS")) {
            sss_pre=getPremiumByMode("SSS");
        }
        else
        {
            yearly_pre= getPremiumByMode("Yearly");
            premiumCalculator.resetPremiumCalculator();
            halfyearly_pre= getPremiumByMode("Half Yearly");
            premiumCalculator.resetPremiumCalculator();
            quarterly_pre= getPremiumByMode("Quarterly");
            premiumCalculator.resetPremiumCalculator();
            monthly_pre= getPremiumByMode("Monthly");
            premiumCalculator.resetPremiumCalculator();
            sss_pre=getPremiumByMode("SSS");
            premiumCalculator.resetPremiumCalculator();
        }
    }

    private void validateSumAssured() {
        long currentSumAssured = getSumAssured();

        // The validator runs only when the value differs from the last one recorded and a term has
        // been chosen.
        if (oldSumAssured != currentSumAssured && spinnerTerm.getSelectedItem() != null) {
            validator.validateSumAssured(currentSumAssured);

            if (!planModel.isSAValidated()) {

                // Posting the focus request makes it run after the current focus change finishes,
                // which returns the user to the sum field.
                this.txtSumAssured.post(new Runnable() {
                    @Override
                    public void run() {
                        txtSumAssured.requestFocus();
                    }
                });
            } else {

                // On acceptance the rider flags are set true, the current PPT is pushed to the
                // model and the sum is recorded, so repeat focus changes skip the validator.
                planModel.setDABValidated(true);
                planModel.setTRValidated(true);
                planModel.setCIRValidated(true);

                planModel.setPpt(getPpt());

                oldSumAssured = currentSumAssured;
            }
        }
    }

    private void setBonusValue() {
        // Recomputes the bonus from the defaults before reading it, then shows it in the editable
        // bonus field that getBonus reads back.
        defVal.resetBonus();
        int bonus = defVal.getBonus();

        txtBonus.setText(String.valueOf(bonus));
    }

    private void setFABValue() {
        defVal.resetFab();
        int fab = defVal.getFab();

        txtFab.setText(String.valueOf(fab));
    }

    private void validateAge() {
        validator.validateAge(getAge());
    }

    public int getPlan() {
        return this.plan;
    }

    public String getMode() {
        return spinnerMode.getSelectedItem().toString();
    }

    private String getPwb() {
        return spinnerPWB.getSelectedItem().toString();
    }

    private String getReturnOption() {
        return spinnerReturn.getSelectedItem().toString();
    }

    private String getMedicalOption() {
        return spinnerMedical.getSelectedItem().toString();
    }
    private String getMedicalReq()
    {
        // Sum assured and age are each passed twice as strings; an empty result becomes "N/A".
        String requirement = medical_req.MedicalRequirements(String.valueOf(this.getSumAssured()), String.valueOf(this.getSumAssured()), String.valueOf(this.getAge()), String.valueOf(this.getAge()));
        if(requirement.length()>=1)
        {
            return requirement;
        }
        else
        {
            return "N/A";
        }
    }
    public int getAge() {
        return Integer.parseInt(spinnerAge.getSelectedItem().toString());
    }
    public int getProAge() {
        return Integer.parseInt(spinnerProAge.getSelectedItem().toString());
    }
    private String getName() {
        EditText name;
        name = (EditText) findViewById(R.id.name_etxt);
        // The name field is looked up on every call rather than stored in a field.
        return name.getText() != null ? name.getText().toString() : "";
    }

    private long getSumAssured() {
        // Parsed lazily; empty or non-numeric text such as "abc" becomes 0 and stays cached until
        // the text changes again.
        if (sumAssured == Long.MIN_VALUE) {
            try {
                sumAssured = Long.parseLong(txtSumAssured.getText()
                        .toString());
            } catch (Exception e) {
                sumAssured = 0;
            }
        }
        return sumAssured;
    }

    private int getTerm() {
        return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
    }

    private int getPpt() {
        return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
    }

    private int getTotalBonus() {
        // The cast applies to the sum before integer division, so 150500 gives 150; with term 15
        // and bonus 40 the result is 150 × 15 × 40 = 90000.
        return (int) getSumAssured() / 1000 * getTerm()
                * getBonus();
    }

    private int getBonus() {
        int bonus;
        try {
            bonus = Integer.parseInt(txtBonus.getText().toString());
        } catch (Exception e) {
            bonus = 0;
        }

        return bonus;
    }

    private int getTotalFab() {
        // Same truncation as the bonus: a sum of 250900 gives 250, times the FAB rate from the
        // defaults rather than the field text.
        return (int) getSumAssured() / 1000
                * defVal.getFab();

    }
    private int getTotalReturn() {
        // Uses yearly_pre and monthly_pre, so it must run before Calculate clears them; modes not
        // priced in that run pass 0.
        return (int)getmaturity.maturitycalc(plan_no, this.getSumAssured(), this.getAge(), this.getTerm(), planModel.getMode(), yearly_pre, monthly_pre, getPpt(),0, this.getBonus());
    }


    private int getDailyPremium() {
        if(this.getPwb().equalsIgnoreCase("Yes"))
        {
            // The cast applies to the sum before integer division, e.g. 12300 / 365 gives 33.
            return (int)(yearly_pre+pwbprem[0])/365;
        }
        else
            return premiumCalculator.getTotalPremium() / 365;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // Only the button starts a calculation; any other clicked view is ignored.
        if (viewId == btnBack.getId()) {
            Calculate();

        }


    }

    @Override
    public void onItemSelected(AdapterView<?> view, View selectedItemView,
                               int position, long id) {
        String selectedMode;
        int selectedTerm;
        boolean isPWB;
        // The mode branch only records the choice; pricing reads the mode spinner again when
        // Calculate runs.
        if (view.getId() == spinnerMode.getId()) {
            selectedMode = getMode();
            mode = selectedMode;

            if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
                oldMode = mode;
            }
        } else if (view.getId() == spinnerTerm.getId()) {
            selectedTerm = getTerm();
            term = selectedTerm;
            // The term goes to the model before PPT, bonus and FAB are rebuilt from defaults built
            // over the same model.
            planModel.setTerm(selectedTerm);

            initPPTSpinner();
            // Reads the PPT spinner right after its new adapter, so it takes the first entry.
            ppt = getPpt();
            planModel.setPpt(ppt);
            setBonusValue();
            setFABValue();
            if (oldTerm != term) {

                oldTerm = term;

            }
        } else if (view.getId() == spinnerPWB.getId()) {
            // Case is ignored, so "YES" and "Yes" both mark PWB as chosen in the model.
            isPWB = (spinnerPWB.getSelectedItem().toString()).equalsIgnoreCase("YES");

            planModel.setChkPWBSelected(isPWB);

        } else if (view.getId() == spinnerAge.getId()) {
            // Age and mode are set on the model before validating age and reloading the terms that
            // depend on them.
            planModel.setAge(getAge());
            planModel.setMode(getMode());
            validateAge();
            initTermSpinner();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    private void addItemsOnSpinner(Spinner spinner) {

        List<String> list = new ArrayList<String>();
        // Uppercase entries; the PWB check elsewhere ignores case.
        list.add("YES");
        list.add("NO");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    private void addItemsOnProAgeSpinner(Spinner spinner) {

        List<String> list = new ArrayList<String>();
        // Inclusive bounds give 33 proposer ages, 18 to 50.
        for (int i = 18; i <= 50; i++) {
            list.add(String.valueOf(i));
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        if (view.getId() == txtSumAssured.getId()) {
            // Leaving the field validates the sum only after age has passed validation; gaining
            // focus remembers the field in focusedView.
            if (!hasFocus && planModel.isAgeValidated()) {
                validateSumAssured();
            } else if (hasFocus) {
                focusedView = txtSumAssured;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int id, KeyEvent event) {
        // Returning false leaves the event to the default handling.
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Returning false lets the touch go on to the view's normal handling.
        return false;
    }

    /**
     * Text change listener
     */
    class MyTextWatcher implements TextWatcher {
        private View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (view.getId() == txtSumAssured.getId()) {
                // Each edit clears the validated flag and cached sum, so the next getSumAssured
                // reparses and the FAB column and value follow the new sum.
                planModel.setSAValidated(false);
                sumAssured = Long.MIN_VALUE;
                isSumInitlized = true;
                planModel.setFABColumn(getSumAssured());
                setFABValue();
            }
        }
    }

}
