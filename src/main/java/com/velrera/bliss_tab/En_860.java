package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import calculation.CompareModel;
import calculation.DateCalc;
import calculation.GetMaturity;
import calculation.GetPwb;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class En_860 extends Activity implements View.OnFocusChangeListener,
        AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {

    private View focusedView;
    private Button btnBack;
    private EditText txtSumAssured, txtDate, txtBonus, txtFab;
    private EditText txtSumDAB, txtSumTR, txtSumCIR;
    private ImageButton dateBtn;
    private DateCalc dateCalc;
    private int year, month, day;
    private Spinner spinnerAge, spinnerTerm, spinnerPPT, spinnerPWB, spinnerSumOption, spinnerCirGender,
            spinnerMode, spinnerReturn, rider_option_spinner, spinnerMedical, spinnerAgeExtra, spinnerPolicyDuty, spinnerProAge;

    private ActionBar actionBar;
    Plan_name plan_n = new Plan_name();
    private TextView plan_tv, dab_txtV, pro_txtv, genderHead_tv, pwbHead_tv;
    private TableLayout bonus_tbl;
    private LinearLayout ageExtra_ll, policyDuty_ll, ad_db_ll;
    private int plan, spinnerPos, minAge, maxAge, monthly_pre, halfyearly_pre, sss_pre, quarterly_pre, yearly_pre;
    private ImageView img_info;
    private ArrayAdapter<String> adapterAge;
    private MedicalReq medical_req;
    double pwbprem[] = new double[7];
    private DefaultValues defVal;
    private PremiumCalculator premiumCalculator;
    private PlanValidator validator;
    private PlanModel planModel;
    private long oldSumAssured = -1;
    private int oldTerm = -1;
    private int term = 0, ppt = 0, modeFactor;
    private long oldSumDab = -1, oldSumTR = -1, oldSumCIR = -1;
    private String oldMode = "", mode, arrAge[];
    private long sumAssured = Long.MIN_VALUE;
    protected boolean isSumInitlized;
    private double years = 1;
    private GetPwb getpwb;
    private GetMaturity getmaturity;
    private TextView sumHead_tv, loyality_txtv;
    private LinearLayout loyality_ll;
    private EditText txtLoyality;
    private String plan_no = "860";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_common);
        plan = 860;
        plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
        plan_tv.setText(plan_n.getplanname(plan));
        String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
        planModel = new PlanModel("RATES_860", "CIR_860", "TR860", "PWB_860",
                "SLRIDERMAS", "PLANS",
                "REBATE", databasePath, plan);
        defVal = new ValuesPlan(getApplicationContext(), databasePath, planModel);
        validator = new PlanValidator(getApplicationContext(), planModel, defVal);
        premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
        medical_req = new MedicalReq();
        dateCalc = new DateCalc();
        getpwb = new GetPwb();
        getmaturity = new GetMaturity(getApplicationContext(), databasePath);
        // Action bar
        try {
            actionBar = getActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            initArrays();
            initFields();
            addListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // When started with a "PlanCompare" extra, this screen does not stay open. It prices
            // the plan with the compare model's values for all modes, returns the model as
            // "Result" and finishes.
            CompareModel model = (CompareModel) getIntent().getSerializableExtra("PlanCompare");
            if (model != null) {
                planModel.setPlanNo(model.getPlanNo());
                planModel.setAge(model.getAge());
                planModel.setTerm(model.getTerm());
                planModel.setSumAssured(model.getSumAssured());
                // Mode is forced to Yearly, then getpremium("All") computes every mode into the
                // premium fields below.
                planModel.setMode("Yearly");
                // The parent age is read from the proposer-age spinner. That spinner has just been
                // filled by initFields, so its first entry (18) is used.
                planModel.setParentAge(getPAge());
                initPPTSpinner();
                model.setPpt(getPpt());
                planModel.setPpt(model.getPpt());
                planModel.setSumDAB(model.getSumDAB());
                premiumCalculator.resetPremiumCalculator();
                getpremium("All");
                model.setYearlyPremium(yearly_pre);
                model.setHalfYearlyPremium(halfyearly_pre);
                model.setQuarterlyPremium(quarterly_pre);
                model.setMonthlyPremium(monthly_pre);
                model.setOpen(false);
                // GST values are copied only when the tax array has exactly two entries, first
                // year then later years.
                if (defVal.getServiceTax().length == 2) {
                    model.setFirstYearGst(defVal.getServiceTax()[0]);
                    model.setSecondYearGst(defVal.getServiceTax()[1]);
                }
                Intent intent = new Intent();
                intent.putExtra("Result", model);
                setResult(RESULT_OK, intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public int getPAge() {
        String age = spinnerProAge.getSelectedItem().toString();
        return Integer.parseInt(age);
    }

    private void initArrays() {
        minAge = defVal.getAgeMin();
        maxAge = defVal.getAgeMax();
        // The age list covers minAge..maxAge inclusive. For example, ages 8 to 55 give 48 entries.
        arrAge = new String[maxAge - minAge + 1];
        int e = 0;
        for (int ageCount = minAge; ageCount <= maxAge; ageCount++, e++) {
            arrAge[e] = String.valueOf(ageCount);
        }
    }

    private void initFields() {
        img_info = (ImageView) findViewById(R.id.info_imageView);
        spinnerAge = (Spinner) findViewById(R.id.age_spinner);
        spinnerAgeExtra = (Spinner) findViewById(R.id.age_ex_spinner);
        spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
        spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
        spinnerReturn = (Spinner) findViewById(R.id.c_return);
        spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
        spinnerMedical = (Spinner) findViewById(R.id.medical);
        spinnerPWB = (Spinner) findViewById(R.id.pwb_cir_spinner);
        spinnerPWB.setVisibility(View.VISIBLE);
        bonus_tbl = (TableLayout) findViewById(R.id.bonus_tbl);
        bonus_tbl.setVisibility(View.GONE);
        spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
        spinnerCirGender = (Spinner) findViewById(R.id.cir_gender_spinner);
        spinnerCirGender.setVisibility(View.VISIBLE);
        dab_txtV = (TextView) findViewById(R.id.dab_txtV);

        pro_txtv = (TextView) findViewById(R.id.pro_age_txtV);
        pro_txtv.setVisibility(View.VISIBLE);
        spinnerProAge = (Spinner) findViewById(R.id.pro_age_spinner);
        spinnerProAge.setVisibility(View.VISIBLE);
        pwbHead_tv = (TextView) findViewById(R.id.pwb_txtV);
        pwbHead_tv.setText("PWB");
        pwbHead_tv.setVisibility(View.VISIBLE);
        genderHead_tv = (TextView) findViewById(R.id.gender_txtV);
        genderHead_tv.setText(getString(R.string.gender));
        genderHead_tv.setVisibility(View.VISIBLE);
        sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
        spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
        spinnerPolicyDuty.setEnabled(false);
        ad_db_ll = (LinearLayout) findViewById(R.id.ad_db_ll);
        ad_db_ll.setVisibility(View.VISIBLE);
        loyality_txtv = (TextView) findViewById(R.id.loyality_txtv);
        txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
        txtLoyality.setText("0");
        ageExtra_ll = (LinearLayout) findViewById(R.id.ageExtra_ll);
        ageExtra_ll.setVisibility(View.GONE);
        policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
        policyDuty_ll.setVisibility(View.VISIBLE);
        adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                arrAge);
        adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAge.setAdapter(adapterAge);
        addItemsOnProAgeSpinner(spinnerProAge);
        addItemsOnSpinner(spinnerMedical);
        addItemsOnSpinner(spinnerReturn);
        txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
        txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
        txtSumDAB.setTextColor(Color.BLACK);
        setDABValue(String.valueOf(planModel.getSumDAB()));
        rider_option_spinner = (Spinner) findViewById(R.id.rider_option_spinner);
        txtSumCIR = (EditText) findViewById(R.id.cir_etxt);
        txtSumCIR.setTextColor(Color.BLACK);
        setCIRValue(String.valueOf(planModel.getSumCIR()));
        txtSumTR = (EditText) findViewById(R.id.tr_etxt);
        txtSumTR.setTextColor(Color.BLACK);
        setTRValue(String.valueOf(planModel.getSumTR()));
        txtDate = (EditText) findViewById(R.id.dob_eTxt);
        dateBtn = (ImageButton) findViewById(R.id.datePic);
        txtBonus = (EditText) findViewById(R.id.bonus_etxt);
        txtBonus.setText("0");
        txtFab = (EditText) findViewById(R.id.fab_etxt);
        txtFab.setText("0");
        btnBack = (Button) findViewById(R.id.button1);
    }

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
        spinnerProAge.setOnItemSelectedListener(this);
        spinnerAgeExtra.setOnItemSelectedListener(this);
        spinnerSumOption.setOnItemSelectedListener(this);
        spinnerPPT.setOnItemSelectedListener(this);
        rider_option_spinner.setOnItemSelectedListener(this);
        spinnerPWB.setOnItemSelectedListener(this);
        txtSumAssured.setOnFocusChangeListener(this);
        txtSumDAB.setOnFocusChangeListener(this);
        txtSumTR.setOnFocusChangeListener(this);
        txtSumCIR.setOnFocusChangeListener(this);
        txtDate.setOnFocusChangeListener(this);
        dateBtn.setOnClickListener(this);
        img_info.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    private void Calculate() {
        // A rider field that still has focus has not run its focus-lost check yet.
        if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
            onFocusChange(focusedView, false);
        }
        // A refused run leaves no premium behind for the next one.
        yearly_pre = halfyearly_pre = quarterly_pre = monthly_pre = sss_pre = 0;
        Intent intent = new Intent(getBaseContext(), Presentation_Activity.class);
        Bundle bundle = new Bundle();
        validator.validateSum(getSumAssured());
        planModel.setAgeExtra(getExtraAge());
        planModel.setPolicyDuty(getPolicyDuty());
        planModel.setSumDAB(getDABSum());
        planModel.setSumTR(getTRSum());
        planModel.setSumCIR(getCIRSum());
        planModel.setGender(getGender());
        planModel.setTakenDABRider(getDabRiderOption());
        planModel.setTerm(getTerm());
        planModel.setPpt(getPpt());
        oldSumAssured = getSumAssured();
        premiumCalculator.resetPremiumCalculator();
        getpremium(getMode());

        // pwbprem is indexed by the order of the premiums passed in here. Index 0 is yearly, 1
        // half-yearly, 2 quarterly, 3 monthly and 4 the SSS slot. Calculate reads these same indexes when PWB
        // is "Yes".
        pwbprem = getpwb.PWB(plan_no, getAge(), getProAge(), getPpt(), yearly_pre,
                halfyearly_pre, quarterly_pre, monthly_pre, sss_pre, sss_pre);
        // A zero DAB sum together with policy duty "Yes" blocks the calculation before any result
        // is sent.
        if (((int) getDABSum() == 0) && getPolicyDuty().equalsIgnoreCase("Yes")) {
            Toast.makeText(getApplicationContext(),
                    "You can not take police duty without DAB.",
                    Toast.LENGTH_SHORT).show();

        } else if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
                && getSumAssured() != 0) {
            if (getCIRSum() < defVal.getCIRMin()) {
                premiumCalculator.resetPremiumCalculator();
            }
            bundle.putString("plan", plan_n.getplanname(plan));
            bundle.putString("name", getName());
            bundle.putInt("ageTxt", getAge());
            bundle.putInt("term", getTerm());
            bundle.putInt("ppt", getPpt());
            // Sums are narrowed from long to int for the bundle. Values above Integer.MAX_VALUE
            // would wrap.
            bundle.putInt("sum", (int) getSumAssured());
            bundle.putInt("dab", (int) getDABSum());
            bundle.putInt("term_rider", (int) getTRSum());
            bundle.putInt("cir", (int) getCIRSum());
            bundle.putString("pwb_cir", getDabRiderOption());
            bundle.putString("pwb", getPwb());
            bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
            bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);
            premiumCalculator.resetPremiumCalculator();

            if (getPwb().equalsIgnoreCase("Yes")) {
                bundle.putInt("yearly", (int) (yearly_pre
                        + pwbprem[0]));
                bundle.putInt("half_yearly", (int) (halfyearly_pre
                        + pwbprem[1]));
                bundle.putInt("quarterly", (int) (quarterly_pre
                        + pwbprem[2]));
                bundle.putInt("monthly", (int) (monthly_pre
                        + pwbprem[3]));
                bundle.putInt("sess", (int) (sss_pre
                        + pwbprem[4]));
                bundle.putInt("basic", (int) (getYearlyPremiumWithoutTax()
                        + pwbprem[0]));
            } else {
                bundle.putInt("yearly", yearly_pre);
                bundle.putInt("half_yearly", halfyearly_pre);
                bundle.putInt("quarterly", quarterly_pre);
                bundle.putInt("monthly", monthly_pre);
                bundle.putInt("sess", sss_pre);
                bundle.putInt("basic", getYearlyPremiumWithoutTax());
            }
            premiumCalculator.resetPremiumCalculator();
            bundle.putInt("yearlypremium", getYearlyPremium());
            bundle.putInt("daily", getDailyPremium());
            bundle.putString("plan_no", plan_no);
            bundle.putString("mode", getMode());
            bundle.putInt("bonus", getTotalBonus());
            bundle.putInt("fab", getTotalLoyality());
            if (getReturnOption().equals("YES")) {
                bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
            } else
                bundle.putString("totalreturn", "N/A");

            if (getMedicalOption().equals("YES"))
                bundle.putString("medical", getMedicalReq());
            else
                bundle.putString("medical", "N/A");

            intent.putExtras(bundle);
            startActivity(intent);
            // The premium fields are zeroed after the screen is launched. The next Calculate
            // therefore starts without values from this run.
            yearly_pre = halfyearly_pre = quarterly_pre = monthly_pre = sss_pre = 0;
        } else
            Toast.makeText(getApplicationContext(), "Some values are Invalid." + "Enter right values.",
                    Toast.LENGTH_SHORT).show();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_plan_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.plan_details) {
            Intent intent = new Intent(getBaseContext(), PlanDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("plan", String.valueOf(plan));
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initPPTSpinner() {
        defVal.setPpt();
        String[] ppt = defVal.getPpt();
        ArrayAdapter<String> pptAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, ppt);
        pptAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPPT.setAdapter(pptAdapter);
    }

    private void initTermSpinner() {
        defVal.setTerms();
        String[] terms = defVal.getTerms();
        ArrayAdapter<String> termsAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, terms);
        termsAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTerm.setAdapter(termsAdapter);
    }

    /**
     * Sets the fraction of a year one instalment covers and the instalments per year in
     * modeFactor. For example, Quarterly gives 0.25 and 4. The code sent to the plan model is 2
     * for Yearly, 1 for Half Yearly and 0 for every other mode. modeFactor stays unchanged for an
     * unknown mode.
     */
    private void setModeYears(String mode) {
        // mode factor code passed to the plan model: 2 yearly, 1 half yearly, 0 otherwise
        int factor = 2;
        if (mode.equalsIgnoreCase("Yearly")) {
            years = 1;
            modeFactor = 1;
        } else if (mode.equalsIgnoreCase("Half Yearly")) {
            years = 0.5;
            modeFactor = 2;
            factor = 1;
        } else {
            if (mode.equalsIgnoreCase("Quarterly")) {
                years = 0.25;
                modeFactor = 4;
            } else if (mode.equalsIgnoreCase("Monthly")) {
                years = (double) 1 / 12;
                modeFactor = 12;
            } else if (mode.equalsIgnoreCase("Monthly ECS")) {
                years = (double) 1 / 12;
                modeFactor = 12;
            } else if (mode.equalsIgnoreCase("SSS")) {
                years = (double) 1 / 12;
                modeFactor = 12;
            }
            factor = 0;
        }
        planModel.setModeYears(years);
        planModel.setModeFactors(factor);
    }

    private int getYearlyPremium() {
        mode = "Yearly";
        planModel.setMode(mode);
        // setModeYears runs only when the mode differs from the last one applied. oldMode must be
        // kept in step, or the model keeps the previous mode's factors.
        if (!oldMode.equals(mode)) {
            setModeYears(mode);
            oldMode = mode;
        }
        return premiumCalculator.getTotalPremium();
    }

    private String getPwb() {
        return spinnerPWB.getSelectedItem().toString();
    }

    private int getYearlyPremiumWithoutTax() {
        mode = "Yearly";
        planModel.setMode(mode);
        if (!oldMode.equals(mode)) {
            setModeYears(mode);
            oldMode = mode;
        }
        return premiumCalculator.getPremiumWithoutTax();
    }

    private int getPremiumByMode(String mode) {
        planModel.setMode(mode);
        if (!oldMode.equals(mode)) {
            setModeYears(mode);
            oldMode = mode;
        }
        return premiumCalculator.getTotalPremium();
    }

    /**
     * A mode outside the listed names, such as "All", computes every mode. The calculator is reset
     * between modes so one mode's result does not carry into the next. sss_pre ends up holding the
     * SSS result, overwriting Monthly ECS.
     */
    public void getpremium(String mode) {
        if (mode.equalsIgnoreCase("Yearly")) {
            yearly_pre = getPremiumByMode("Yearly");
        } else if (mode.equalsIgnoreCase("Half Yearly")) {
            halfyearly_pre = getPremiumByMode("Half Yearly");
        } else if (mode.equalsIgnoreCase("Quarterly")) {
            quarterly_pre = getPremiumByMode("Quarterly");
        } else if (mode.equalsIgnoreCase("Monthly")) {
            monthly_pre = getPremiumByMode("Monthly");
        } else if (mode.equalsIgnoreCase("Monthly ECS")) {
            sss_pre = getPremiumByMode("Monthly ECS");
        } else if (mode.equalsIgnoreCase("SSS")) {
            sss_pre = getPremiumByMode("SSS");
        } else {
            yearly_pre = getPremiumByMode("Yearly");
            premiumCalculator.resetPremiumCalculator();
            halfyearly_pre = getPremiumByMode("Half Yearly");
            premiumCalculator.resetPremiumCalculator();
            quarterly_pre = getPremiumByMode("Quarterly");
            premiumCalculator.resetPremiumCalculator();
            monthly_pre = getPremiumByMode("Monthly");
            premiumCalculator.resetPremiumCalculator();
            sss_pre = getPremiumByMode("Monthly ECS");
            premiumCalculator.resetPremiumCalculator();
            sss_pre = getPremiumByMode("SSS");
            premiumCalculator.resetPremiumCalculator();
        }
    }

    public int getProAge() {
        String age = spinnerProAge.getSelectedItem().toString();
        return Integer.parseInt(age);
    }

    private void enableDisableCIR(boolean isEnable) {
        txtSumCIR.setEnabled(isEnable);
        txtSumCIR.setFocusable(isEnable);
        txtSumCIR.setFocusableInTouchMode(isEnable);
    }

    private void enableDisableTR(boolean isEnable) {
        txtSumTR.setEnabled(isEnable);
        txtSumTR.setFocusable(isEnable);
        txtSumTR.setFocusableInTouchMode(isEnable);
    }

    private void enableDisableDAB(boolean isEnable) {
        txtSumDAB.setEnabled(isEnable);
        txtSumDAB.setFocusable(isEnable);
        txtSumDAB.setFocusableInTouchMode(isEnable);
        spinnerPolicyDuty.setEnabled(isEnable);
    }

    private void validateSumAssured() {
        long sum = getSumAssured();
        // Validation runs only when the sum has changed and a term is selected. The validator
        // needs the term-dependent limits.
        if (oldSumAssured != sum) {
            if (spinnerTerm.getSelectedItem() != null) {
                validator.validateSumAssured(sum);
                if (!planModel.isSAValidated()) {
                    // The focus request is posted rather than made directly. This avoids fighting
                    // the focus change that triggered the validation.
                    txtSumAssured.post(new Runnable() {
                        public void run() {
                            txtSumAssured.requestFocus();
                        }
                    });
                } else {
                    // A sum below the TR minimum disables TR first. The model's isEnableTR then
                    // decides the final state.
                    if (getSumAssured() < defVal.getTRMin()) {
                        enableDisableTR(false);
                    }
                    enableDisableDAB(planModel.isEnableDAB());
                    setDABValue(String.valueOf(planModel.getSumDAB()));
                    enableDisableTR(planModel.isEnableTR());
                    enableDisableCIR(planModel.isEnableCIR());
                    planModel.setFABColumn(sum);
                    planModel.setDABValidated(true);
                    planModel.setPpt(getPpt());
                    oldSumAssured = sum;
                }
            }
        }
    }

    private void setBonusValue() {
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
        enableDisableDAB(planModel.isEnableDAB());
        // setDABValue fires the text watcher, which clears the DAB validated flag for any nonzero
        // text. The flag is saved and restored around each rider reset. TR and CIR follow the same
        // pattern.
        boolean prevFlag = planModel.isDABValidated();
        setDABValue(String.valueOf(planModel.getSumDAB()));
        planModel.setDABValidated(prevFlag);
        prevFlag = planModel.isTRValidated();
        enableDisableTR(planModel.isEnableTR());
        setTRValue(String.valueOf(planModel.getSumTR()));
        planModel.setTRValidated(prevFlag);

        prevFlag = planModel.isCIRValidated();
        enableDisableCIR(planModel.isEnableCIR());
        setCIRValue(String.valueOf(planModel.getSumCIR()));
        planModel.setCIRValidated(prevFlag);
    }

    private void validateCIR() {

        long sum = getCIRSum();
        validator.validateCIR(sum);
        if (!planModel.isCIRValidated()) {
            txtSumCIR.post(new Runnable() {
                public void run() {
                    txtSumCIR.requestFocus();
                }
            });
        } else {
            if (oldSumCIR != sum && planModel.isCIRValidated()) {
                oldSumCIR = sum;
            }
        }
        // A CIR sum of zero resets PWB to its first entry.
        if (sum == 0) {
            spinnerPWB.setSelection(0);
        }
    }

    private void validateDAB() {
        long sum = getDABSum();
        validator.validateDAB(sum);
        if (!planModel.isDABValidated()) {
            txtSumDAB.post(new Runnable() {
                public void run() {
                    txtSumDAB.requestFocus();
                }
            });
        } else {
            if (oldSumDab != sum && planModel.isDABValidated()) {

                oldSumDab = sum;
            }

        }

    }

    private void validateTR() {
        long sum = getTRSum();
        validator.validateTR(sum);
        if (!planModel.isTRValidated()) {
            txtSumTR.post(new Runnable() {
                public void run() {
                    txtSumTR.requestFocus();
                }
            });
        } else {
            if (oldSumTR != sum && planModel.isTRValidated()) {

                oldSumTR = sum;
            }
        }
    }

    public int getPlan() {
        return plan;
    }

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

    private String getMedicalReq() {

        String medicalReqdDetails = medical_req.MedicalRequirements(plan,
                String.valueOf(getSumAssured()), String.valueOf(getTRSum()),
                String.valueOf(getAge()), String.valueOf(getAge()));
        if (medicalReqdDetails.length() >= 1)
            return medicalReqdDetails;
        else
            return "N/A";
    }

    public int getAge() {
        String age = spinnerAge.getSelectedItem().toString();
        return Integer.parseInt(age);
    }

    public String getExtraAge() {
        return spinnerAgeExtra.getSelectedItem().toString();
    }

    public String getPolicyDuty() {
        return spinnerPolicyDuty.getSelectedItem().toString();
    }

    private String getGender() {
        String gender = spinnerCirGender.getSelectedItem().toString();
        return gender;
    }

    private String getName() {
        EditText et = (EditText) findViewById(R.id.name_etxt);
        if (et.getText() != null)
            return et.getText().toString();
        else
            return "";
    }

    private void CalculateSumAssured() {
        if (getSumOptionValue().contains("Sum")) {
            setSumAssured(getEnteredSum());
            validateSumAssured();
        } else if (getSumOptionValue().contains("Premium")) {
            if (getMode().equalsIgnoreCase("All")) {
                setModeYears("Yearly");
                planModel.setMode("Yearly");
            } else {
                setModeYears(getMode());
                planModel.setMode(getMode());
            }
            planModel.setPpt(getPpt());

            // In Premium mode the entered amount is an instalment, so it is scaled to a yearly
            // amount. For example, 1000 monthly with modeFactor 12 gives 12000. The reverse sum is
            // raised to at least the plan minimum.
            planModel.setEntered_sum(getEnteredSum() * modeFactor);
            long sumAss = premiumCalculator.calculateReverseSum();
            setSumAssured(sumAss <= defVal.getSumAssuredMin()?defVal.getSumAssuredMin():sumAss);
            validateSumAssured();
        } else if (getSumOptionValue().contains("Maturity")) {
            // In Maturity mode the sum assured is derived from the entered maturity amount, the
            // term and the current bonus and FAB rates. It is raised to at least the plan minimum.
            long matsum = getmaturity.getSumFromMaturity(plan, getEnteredSum(), getTerm(), getBonus(), getFab());
            setSumAssured(matsum <= defVal.getSumAssuredMin()?defVal.getSumAssuredMin():matsum);
            validateSumAssured();
        }
        planModel.setFABColumn(getSumAssured());
        setFABValue();
    }

    private long getSumAssured() {
        return sumAssured;
    }

    private void setSumAssured(long dab) {
        this.sumAssured = dab;
    }

    /**
     * Empty or non-numeric text reads as 0. The DAB, TR and CIR getters follow the same rule.
     */
    private long getEnteredSum() {

        long sum = 0;
        try {
            sum = Long.parseLong(txtSumAssured.getText().toString());
        } catch (Exception e) {
            sum = 0;
        }
        return sum;
    }

    private String getSumOptionValue() {
        return spinnerSumOption.getSelectedItem().toString();
    }

    private void setSumOption() {
        if (getSumOptionValue().contains("Sum")) {
            sumHead_tv.setText(getResources().getString(R.string.sum_assured));
        } else if (getSumOptionValue().contains("Premium")) {
            sumHead_tv.setText(getResources().getString(R.string.premium));
        } else if (getSumOptionValue().contains("Maturity")) {
            sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
        }
        // Changing the input option clears the entry and sets the sum assured to 0.
        txtSumAssured.setText("");
        setSumAssured(0);
    }

    private long getDABSum() {
        long sum = 0;
        try {
            sum = Long.parseLong(txtSumDAB.getText().toString());
        } catch (Exception e) {
            sum = 0;
        }
        return sum;
    }

    private long getTRSum() {
        long sum = 0;
        try {
            sum = Long.parseLong(txtSumTR.getText().toString());
        } catch (Exception e) {
            sum = 0;
        }
        return sum;
    }

    private long getCIRSum() {
        long sum = 0;
        try {
            sum = Long.parseLong(txtSumCIR.getText().toString());
        } catch (Exception e) {
            sum = 0;
        }
        return sum;
    }

    private int getTerm() {
        String item = spinnerTerm.getSelectedItem().toString();
        return Integer.parseInt(item);
    }

    private int getLoyalityRate() {
        int sum = 0;
        try {
            sum = Integer.parseInt(txtLoyality.getText().toString());
        } catch (Exception e) {

        }
        return sum;
    }

    private int getPpt() {
        String item = spinnerPPT.getSelectedItem().toString();
        return Integer.parseInt(item);
    }

    private String getDabRiderOption() {
        return rider_option_spinner.getSelectedItem().toString();
    }

    private int getTotalBonus() {
        // Bonus is 50 per 1000 sum assured per year of term, using integer division. For example,
        // 250000 over 20 years gives 250 × 50 × 20 = 250000.
        return (int) (getSumAssured() / 1000 * 50 * getTerm());
    }

    private int getBonus() {
        int bonus = 0;
        try {
            bonus = Integer.parseInt(txtBonus.getText().toString());
        } catch (Exception e) {

        }
        return bonus;
    }

    private int getFab() {
        int fab = 0;
        try {
            fab = Integer.parseInt(txtFab.getText().toString());
        } catch (Exception e) {

        }
        return fab;
    }

    private int getTotalFab() {
        // The long is cast to int before dividing by 1000. Very large sums wrap before the
        // division.
        return (int) getSumAssured() / 1000 * getFab();
    }

    private int getTotalLoyality() {
        return (int) getSumAssured() / 1000 * getLoyalityRate();
    }

    // Function to return total return
    private int getTotalReturn() {
        return ((int) getSumAssured()) + getTotalBonus();
    }

    /**
     * Term 14 gives 40%, 16 gives 30%, 18 gives 20%, and any other term gives 10%. For example,
     * 100000 at term 16 gives 30000.
     */
    private int getMatSum() {
        if (getTerm() == 14) {
            return (int) (getSumAssured() * 0.4);
        } else if (getTerm() == 16) {
            return (int) (getSumAssured() * 0.3);
        } else if (getTerm() == 18) {
            return (int) (getSumAssured() * 0.2);
        } else {
            return (int) (getSumAssured() * 0.1);
        }
    }

    private String getTextforTotalReturn() {
        if (getTerm() == 14) {
            return "Sum Assured (40%)";
        } else if (getTerm() == 16) {
            return "Sum Assured (30%)";
        } else if (getTerm() == 18) {
            return "Sum Assured (20%)";
        } else {
            return "Sum Assured (10%)";
        }

    }

    private int getDailyPremium() {
        // The whole yearly total is divided by 365 with integer division. For example, 36600 gives
        // 100.
        return premiumCalculator.getTotalPremium() / 365;
    }

    private String getDateOfBirth() {
        return this.txtDate.getText().toString();
    }

    private void setDABValue(String valueOf) {
        txtSumDAB.setText(valueOf);
    }

    private void setTRValue(String valueOf) {
        txtSumTR.setText(valueOf);
    }

    private void setCIRValue(String valueOf) {
        txtSumCIR.setText(valueOf);
    }

    @Override
    public void onClick(View v) {
        // btnBack is the calculate button. The date of birth must give an age in range. If the sum
        // assured is not yet validated, it is derived from the entered value first.
        if (v.getId() == btnBack.getId()) {
            if (calculation.Utilities.isDateValidate(plan, this.getDateOfBirth(), minAge,
                    maxAge)) {
                if (planModel.isSAValidated()) {
                    Calculate();
                } else {
                    CalculateSumAssured();
                    Calculate();
                }
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        "Please select ageTxt between " + String.valueOf(minAge)
                                + " to " + String.valueOf(maxAge),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == img_info.getId()) {
            Intent intent = new Intent(getBaseContext(), PlanInfoDetails.class);
            Bundle bundle = new Bundle();
            bundle.putString("plan", String.valueOf(plan));
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == dateBtn.getId()) {
            showDialog(DATE_DIALOG_ID);
        }
    }

    static final int DATE_DIALOG_ID = 0;

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int position,
                               long arg3) {
        if (spinner.getId() == spinnerMode.getId()) {
            mode = getMode();
            // The picked mode is applied to the model once a term is selected.
            if (oldMode != mode) {
                if (spinnerTerm.getSelectedItem() != null) {
                    oldMode = mode;
                    setModeYears(mode);
                }
            }
        } else if (spinner.getId() == spinnerTerm.getId()) {
            this.term = getTerm();
            planModel.setTerm(term);
            // The PPT list depends on the term, so it is rebuilt before PPT is read back.
            initPPTSpinner();
            this.ppt = getPpt();
            planModel.setPpt(ppt);
            planModel.setTerm(term);
            setBonusValue();
            setFABValue();
            if (validator.isTRApplicable()) {
                enableDisableTR(true);
                // Clearing focus from the sum field fires its focus-loss handler, which
                // recalculates the sum assured.
                txtSumAssured.clearFocus();
            } else {
                txtSumTR.setText("0");
                enableDisableTR(false);
            }
            if (validator.isCIRApplicable()) {
                enableDisableCIR(true);
            } else {
                txtSumCIR.setText("0");
                enableDisableCIR(false);
            }
            if (oldTerm != term) {
                oldTerm = term;
            }
        } else if (spinner.getId() == spinnerPWB.getId()) {
            boolean flag = spinnerPWB.getSelectedItem().toString()
                    .equalsIgnoreCase("YES");
            planModel.setChkPWBSelected(flag);
        } else if (spinner.getId() == spinnerAge.getId()) {
            planModel.setAge(getAge());
            planModel.setMode(getMode());
            validateAge();
            // The term list depends on age, so it is rebuilt after the age is validated.
            initTermSpinner();
            addItemsToRiderSpinner(rider_option_spinner);
            updatePwbRider();
        } else if (spinner.getId() == spinnerSumOption.getId()) {
            setSumOption();
        } else if (spinner.getId() == spinnerPPT.getId()) {
            this.ppt = getPpt();
            planModel.setPpt(ppt);
            planModel.setTerm(getTerm());
            setBonusValue();
            setFABValue();
        } else if (spinner.getId() == rider_option_spinner.getId()) {
            planModel.setTakenDABRider(getDabRiderOption());
            if (getDabRiderOption().equalsIgnoreCase("dab")) {
                dab_txtV.setText("DAB");
            } else {
                dab_txtV.setText("AD & DB");
            }
        }
    }

    private void updatePwbRider() {
        // Proposer age and PWB appear only for a life assured under 18. Hiding them also resets
        // PWB to its first entry, "YES" or "NO" depending on the layout array.
        if (getAge() < 18) {
            pro_txtv.setVisibility(View.VISIBLE);
            spinnerProAge.setVisibility(View.VISIBLE);
            pwbHead_tv.setVisibility(View.VISIBLE);
            spinnerPWB.setVisibility(View.VISIBLE);

        } else {
            pro_txtv.setVisibility(View.GONE);
            spinnerProAge.setVisibility(View.GONE);
            pwbHead_tv.setVisibility(View.GONE);
            spinnerPWB.setVisibility(View.GONE);
            spinnerPWB.setSelection(0);
        }
    }

    private void addItemsOnProAgeSpinner(Spinner sp) {
        List<String> list = new ArrayList<>();
        // Proposer ages run from 18 to 55 inclusive.
        for (int e = 18; e <= 55; e++) {
            list.add(String.valueOf(e));
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(dataAdapter);
    }

    private void addItemsOnSpinner(Spinner sp) {
        List<String> list = new ArrayList<>();
        list.add("YES");
        list.add("NO");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(dataAdapter);
    }

    private void addItemsToRiderSpinner(Spinner sp) {
        List<String> list = new ArrayList<>();
        // Above age 55 only DAB is offered. Otherwise "AD & DB" is listed first and becomes the
        // default.
        if (planModel.getAge() > 55) {
            list.add("DAB");
        } else {
            list.add("AD & DB");
            list.add("DAB");
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(dataAdapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == txtSumAssured.getId()) {
            // The sum assured is recalculated on focus loss only after age has passed validation.
            if (!hasFocus && planModel.isAgeValidated()) {
                CalculateSumAssured();
            } else if (hasFocus) {
                focusedView = txtSumAssured;
            }
        } else if (v.getId() == txtSumDAB.getId()) {
            if (!hasFocus) {
                validateDAB();
            } else if (hasFocus) {
                focusedView = txtSumDAB;
            }
        } else if (v.getId() == txtSumTR.getId()) {
            if (!hasFocus) {
                validateTR();

            } else if (hasFocus) {
                focusedView = txtSumTR;
                // On focus the TR field is refilled from the model and marked validated. The text
                // watcher clears the flag again for nonzero text, so focus loss revalidates it.
                enableDisableTR(planModel.isEnableTR());
                setTRValue(String.valueOf(planModel.getSumTR()));
                planModel.setTRValidated(true);
            }
        } else if (v.getId() == txtSumCIR.getId()) {
            if (!hasFocus) {
                validateCIR();
            } else if (hasFocus) {
                focusedView = txtSumCIR;

                setCIRValue(String.valueOf(planModel.getSumCIR()));
                planModel.setCIRValidated(true);
            }
        }
    }

    class MyTextWatcher implements TextWatcher {
        private View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable s) {
            if (view.getId() == txtSumAssured.getId()) {
                planModel.setSAValidated(false);
                // Each edit invalidates the sum assured by setting it to Long.MIN_VALUE. The
                // minimum check that follows therefore never passes, and the real value is set
                // only on focus loss or calculate.
                sumAssured = Long.MIN_VALUE;
                isSumInitlized = true;
                if (getSumAssured() >= defVal.getSumAssuredMin())
                    validateSumAssured();
                planModel.setFABColumn(getEnteredSum());
                setFABValue();
            } else if (view.getId() == txtSumDAB.getId()) {
                // Text of exactly "0" keeps the rider's validated flag, so a zero rider needs no
                // revalidation.
                if (!txtSumDAB.getText().toString().equals("0")) {
                    planModel.setDABValidated(false);
                }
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

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }


    /* Dialog to display calender for DOB */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker as current date
                final Calendar c = Calendar.getInstance();
                int currentYear = c.get(Calendar.YEAR);
                int currentMonth = c.get(Calendar.MONTH);
                int currentDay = c.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, datePickerListener, currentYear,
                        currentMonth, currentDay);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // set selected date into textview
            String y = String.valueOf(selectedYear);
            String m = String.valueOf(selectedMonth + 1);
            String d = String.valueOf(selectedDay);
            // month holds the zero-based picker month, so month < 9 means a displayed month of 1
            // to 9 and needs a leading zero. For example, a picker value of 8 is shown as "09".
            if (month < 9)
                m = "0" + m;
            if (day < 10)
                d = "0" + d;
            // The date is built as dd/MM/yyyy. For example, 5 March 2010 becomes "05/03/2010".
            // getDaysDiff and getCurrentAge are given strings in this layout.
            String sel_date = d + "/" + m + "/" + y;
            String crnt_date = dateCalc.getCurrentDate();
            int no_of_days = dateCalc.getDaysDiff(crnt_date, sel_date);

            // A birth date within 90 days of today is rejected. The field is cleared, so the age
            // spinner keeps its previous value.
            if (no_of_days > 90) {
                txtDate.setText(sel_date);
                getProperAge();
            } else {
                txtDate.setText("");
                Toast.makeText(getApplicationContext(),
                        "Please select ageTxt above 90 Days", Toast.LENGTH_SHORT)
                        .show();
            }

        }
    };

    private void getProperAge() {
        String age = dateCalc.getCurrentAge(plan,
                this.getDateOfBirth());
        if (Integer.parseInt(age) < minAge || Integer.parseInt(age) > maxAge) {
            Toast.makeText(
                    getApplicationContext(),
                    "Please select age between " + String.valueOf(minAge)
                            + " to " + String.valueOf(maxAge),
                    Toast.LENGTH_SHORT).show();
        }
        // If the computed age is outside minAge..maxAge, the adapter has no such entry and
        // getPosition returns -1. The warning toast is shown and the spinner keeps its age.
        spinnerPos = adapterAge.getPosition(age);
        if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

}
