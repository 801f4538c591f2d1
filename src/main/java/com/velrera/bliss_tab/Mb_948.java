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
import calculation.GetSb;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Mb_948 extends Activity implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener,
        View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener {

    private TableLayout bonus_tbl;
    private ActionBar actionBar;

    private PremiumCalculator premiumCalculator;

    private ImageView img_info;
    private Button btnBack;
    private Spinner spinnerAge;
    private Spinner spinnerTerm;
    private Spinner spinnerPPT;
    private Spinner spinnerMode;
    private Spinner spinnerMedical;
    private Spinner spinnerPWB;
    private Spinner spinnerReturn;
    private Spinner spinnerProAge;
    private Spinner rider_option_spinner;
    private Spinner spinnerCirGender;
    private Spinner spinnerAgeExtra, spinnerPolicyDuty;
    private LinearLayout ad_db_ll, loyality_ll, ageExtra_ll, policyDuty_ll;

    private TextView pwbHead_tv;
    private TextView sumHead_tv;
    private TextView dab_txtV, pro_txtv, loyality_txtv, genderHead_tv;

    private Spinner spinnerSumOption;

    private ArrayAdapter<String> adapterAge;

    private EditText txtSumAssured;
    private EditText txtSumDAB;
    private EditText txtSumTR;
    private EditText txtSumCIR;
    private EditText txtDate;
    private EditText txtBonus;
    private EditText txtFab;
    private EditText txtLoyality;
    private ImageButton dateBtn;

    private int month;
    private int day;

    private MedicalReq medical_req;
    private GetMaturity getmaturity;
    private GetPwb getpwb;
    private GetSb getsb;

    private PlanValidator validator;
    private DateCalc dateCalc;

    // Constants
    static final int DATE_DIALOG_ID = 0;
    private int minAge;
    private int maxAge;
    double pwbprem[] = new double[7];
    private String[] arrAge; // array used for screen ageTxt spinner
    private View focusedView;

    // variable used for old values
    private long oldSumAssured = -1;
    private int oldTerm = -1;
    private int term = 0;
    private int ppt = 0;
    private long oldSumDab = -1;
    private long oldSumTR = -1;
    private long oldSumCIR = -1;
    private String oldMode = "";

    // other variables
    private int spinnerPos;
    private long sumAssured = Long.MIN_VALUE;
    private double years = 1;
    private String mode;
    private int modeFactor;
    private int yearly_pre;
    private int halfyearly_pre;
    private int quarterly_pre;
    private int monthly_pre, sss_pre;
    private String plan_no = "948";

    // assign objects and values
    private PlanModel planModel;
    private DefaultValues defVal;
    protected boolean isSumInitlized;
    private int year;
    Plan_name plan_n = new Plan_name();
    private int plan;
    private TextView plan_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_common);

        // assign plan
        plan = 948;
        plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
        plan_tv.setText(plan_n.getplanname(plan));

        // initiate all objects
        String planDbPath = "/data/data/" + getPackageName() + "/databases/";

        planModel = new PlanModel("RATES_848", "CIR_847", "TR_847", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",
                planDbPath, plan);

        defVal = new ValuesPlan(getApplicationContext(), planDbPath, planModel);
        validator = new PlanValidator(getApplicationContext(), planModel, defVal);
        premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);

        medical_req = new MedicalReq();
        dateCalc = new DateCalc();
        getpwb = new GetPwb();
        getmaturity = new GetMaturity(getApplicationContext(), planDbPath);
        getsb = new GetSb(getApplicationContext(), planDbPath, defVal);

        try {
            // set action bar
            actionBar = getActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // initialize
            initArrays();
            initFields();

            // add listeners
            addListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set values from a plan compare request and return the premiums
        try {
            // When started from a plan compare request, premiums are computed for all modes with
            // Yearly as the base and a result is returned at once, finishing the activity.
            CompareModel model = (CompareModel) getIntent().getSerializableExtra("PlanCompare");
            if (model != null) {
                planModel.setPlanNo(model.getPlanNo());
                planModel.setAge(model.getAge());
                planModel.setTerm(model.getTerm());
                planModel.setSumAssured(model.getSumAssured());
                planModel.setMode("Yearly");
                // The ppt spinner must be filled before getPpt() can read a selection.
                initPPTSpinner();
                model.setPpt(getPpt());
                planModel.setPpt(model.getPpt());
                planModel.setSumDAB(model.getSumDAB());

                // calculate premium
                premiumCalculator.resetPremiumCalculator();
                getpremium("All");

                // set premiums
                model.setYearlyPremium(yearly_pre);
                model.setHalfYearlyPremium(halfyearly_pre);
                model.setQuarterlyPremium(quarterly_pre);
                model.setMonthlyPremium(monthly_pre);
                model.setOpen(false);

                // GST is copied only when the tax array has exactly two entries, first year and
                // later years.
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

    // /////////////////////////////////////////////////////////////////////
    // initialize array values used in screen
    // /////////////////////////////////////////////////////////////////////
    private void initArrays() {

        minAge = defVal.getAgeMin();
        maxAge = defVal.getAgeMax();

        // set ageTxt values
        arrAge = new String[maxAge - minAge + 1];
        // One spinner entry for each age from minAge to maxAge inclusive, so the array size is
        // maxAge - minAge + 1.
        int age = minAge;
        int i = 0;
        while (age <= maxAge) {
            arrAge[i] = String.valueOf(age);
            age++;
            i++;
        }
    }

    // /////////////////////////////////////////////////////////////////////
    // initialize fields of screen
    // /////////////////////////////////////////////////////////////////////
    private void initFields() {

        // initialize fields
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

        spinnerCirGender = (Spinner) findViewById(R.id.cir_gender_spinner);
        spinnerCirGender.setVisibility(View.VISIBLE);
        findViewById(R.id.gender_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.ad_db_ll).setVisibility(View.VISIBLE);
        rider_option_spinner = (Spinner) findViewById(R.id.rider_option_spinner);
        dab_txtV = (TextView) findViewById(R.id.dab_txtV);
        loyality_txtv = (TextView) findViewById(R.id.loyality_txtv);

        sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
        spinnerPolicyDuty = (Spinner) findViewById(R.id.policyDuty_spinner);
        spinnerPolicyDuty.setEnabled(false);
        ad_db_ll = (LinearLayout) findViewById(R.id.ad_db_ll);
        ad_db_ll.setVisibility(View.VISIBLE);
        txtLoyality = (EditText) findViewById(R.id.loyality_etxt);
        txtLoyality.setText("100");

        loyality_ll = (LinearLayout) findViewById(R.id.loyality_ll);
        loyality_ll.setVisibility(View.VISIBLE);

        ageExtra_ll = (LinearLayout) findViewById(R.id.ageExtra_ll);
        ageExtra_ll.setVisibility(View.GONE);
        policyDuty_ll = (LinearLayout) findViewById(R.id.policyDuty_ll);
        policyDuty_ll.setVisibility(View.VISIBLE);

        // load ageTxt values in adapter
        adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
        adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAge.setAdapter(adapterAge);

        addItemsOnProAgeSpinner(spinnerProAge);
        addItemsOnSpinner(spinnerMedical);
        addItemsOnSpinner(spinnerReturn);

        txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
        txtSumDAB = (EditText) findViewById(R.id.dab_etxt);
        txtSumDAB.setTextColor(Color.BLACK);
        setDABValue(String.valueOf(planModel.getSumDAB()));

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

    // /////////////////////////////////////////////////////////////////////
    // add listeners
    // /////////////////////////////////////////////////////////////////////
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
        spinnerProAge.setOnItemSelectedListener(this);

        txtSumAssured.setOnFocusChangeListener(this);
        txtSumDAB.setOnFocusChangeListener(this);
        txtSumTR.setOnFocusChangeListener(this);
        txtSumCIR.setOnFocusChangeListener(this);
        txtDate.setOnFocusChangeListener(this);

        // set listeners
        dateBtn.setOnClickListener(this);
        img_info.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    // /////////////////////////////////////////////////////////////////////
    // showResults
    // /////////////////////////////////////////////////////////////////////
    private void Calculate() {
        // A rider field that still has focus has not run its focus-lost check yet.
        if (focusedView != null && focusedView != txtSumAssured && focusedView.hasFocus()) {
            onFocusChange(focusedView, false);
        }
        // A refused run leaves no premium behind for the next one.
        yearly_pre = 0;
        halfyearly_pre = 0;
        quarterly_pre = 0;
        monthly_pre = 0;
        sss_pre = 0;

        Intent intent = new Intent(getBaseContext(), Sb_presentation.class);
        Bundle bundle = new Bundle();

        // Validate here sum assured again
        validator.validateSum(getSumAssured());

        // assign values in model
        planModel.setAgeExtra(getExtraAge());
        planModel.setPolicyDuty(getPolicyDuty());
        planModel.setSumDAB(getDABSum());
        planModel.setSumTR(getTRSum());
        planModel.setSumCIR(getCIRSum());
        planModel.setGender(getGender());
        planModel.setTakenDABRider(getDabRiderOption());
        planModel.setTerm(getTerm());
        planModel.setPpt(getPpt());

        // set old sum assured here only
        oldSumAssured = getSumAssured();

        // calculate premium
        premiumCalculator.resetPremiumCalculator();
        getpremium(getMode());

        // calculate PWB premiums and survival benefits
        pwbprem = getpwb.PWB(plan_no, getAge(), getProAge(), getPpt(), yearly_pre, halfyearly_pre, quarterly_pre,
                monthly_pre, sss_pre, sss_pre);
        getsb.sb(plan_no, getTerm(), getSumAssured(), getAge(), String.valueOf(getPpt()));
        
        // validate DAB
        if (((int) (getDABSum()) == 0) && (getPolicyDuty().equalsIgnoreCase("Yes"))) {
            Toast.makeText(getApplicationContext(), "You can not take police duty without DAB.", Toast.LENGTH_SHORT)
                    .show();
        } else if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated() && getSumAssured() != 0) {

            // here we check whether to resume cir calculation or not
            if (getCIRSum() < defVal.getCIRMin()) {
                premiumCalculator.resetPremiumCalculator();
            }

            // putting values in bundle
            bundle.putString("plan", plan_n.getplanname(plan));
            bundle.putString("name", getName());
            bundle.putInt("ageTxt", getAge());
            bundle.putInt("term", getTerm());
            bundle.putInt("ppt", getPpt());
            bundle.putInt("sum", (int) getSumAssured());
            bundle.putInt("dab", (int) getDABSum());
            bundle.putInt("term_rider", (int) getTRSum());
            bundle.putInt("cir", (int) getCIRSum());

            bundle.putString("pwb", getPwb());
            bundle.putString("riderOption", getDabRiderOption());

            bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
            bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);

            premiumCalculator.resetPremiumCalculator();

            if (getPwb().equalsIgnoreCase("Yes")) {
                // With PWB, the yearly, half yearly and quarterly premiums add their matching PWB
                // entries. The monthly and SSS entries use pwbprem[3] and [4].
                bundle.putInt("yearly", (int) (yearly_pre + pwbprem[0]));
                bundle.putInt("half_yearly", (int) (halfyearly_pre + pwbprem[1]));
                bundle.putInt("quarterly", (int) (quarterly_pre + pwbprem[2]));
                bundle.putInt("monthly", (int) (monthly_pre + pwbprem[3]));
                bundle.putInt("sess", (int) (sss_pre + pwbprem[4]));
                bundle.putInt("basic", (int) (getYearlyPremiumWithoutTax() + pwbprem[0]));
            } else {
                bundle.putInt("yearly", yearly_pre);
                bundle.putInt("half_yearly", halfyearly_pre);
                bundle.putInt("quarterly", quarterly_pre);
                bundle.putInt("monthly", monthly_pre);
                bundle.putInt("sess", sss_pre);
                bundle.putInt("basic", getYearlyPremiumWithoutTax());
            }

            premiumCalculator.resetPremiumCalculator();
            // Reset first so the yearly total is calculated fresh rather than from a previous
            // mode's state.
            bundle.putInt("yearlypremium", getYearlyPremium());

            bundle.putInt("daily", getDailyPremium());
            bundle.putString("plan_no", plan_no);
            bundle.putString("mode", getMode());

            bundle.putString("yr0", getsb.DueDate[0]);
            bundle.putString("yr1", getsb.DueDate[1]);
            bundle.putString("yr2", getsb.DueDate[2]);
            bundle.putString("yr3", getsb.DueDate[3]);
            bundle.putString("yr4", getsb.DueDate[4]);

            bundle.putString("sb0", String.valueOf(getsb.SBAmt[0]));
            bundle.putString("sb1", String.valueOf(getsb.SBAmt[1]));
            bundle.putString("sb2", String.valueOf(getsb.SBAmt[2]));
            bundle.putString("sb3", String.valueOf(getsb.SBAmt[3]));
            bundle.putString("sb4", String.valueOf(getsb.SBAmt[4]));

            bundle.putInt("getsum", getMatSum());

            bundle.putInt("bonus", getTotalBonus());
            bundle.putInt("fab", getTotalLoyality());

            // These compare references to string literals, matching only when the spinner item is
            // the same "YES" literal added in addItemsOnSpinner.
            if (getReturnOption() == "YES") {

                bundle.putString("totalreturn", String.valueOf(getTotalReturn()));
                bundle.putString("totalreturnoption", getTextforTotalReturn());

            } else {
                bundle.putString("totalreturn", "N/A");
            }

            if (getMedicalOption() == "YES") {
                bundle.putString("medical", getMedicalReq());
            } else {
                bundle.putString("medical", "N/A");
            }
            intent.putExtras(bundle);
            startActivity(intent);

            // reset values
            yearly_pre = 0;
            halfyearly_pre = 0;
            quarterly_pre = 0;
            monthly_pre = 0;
            sss_pre = 0;

        } else {
            Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_plan_details, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.plan_details:
            // action for plan details
            Intent intent = new Intent(getBaseContext(), PlanDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("plan", String.valueOf(plan));
            intent.putExtras(bundle);
            startActivity(intent);
            break;

        case android.R.id.home:
            onBackPressed();
            break;

        default:
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    // /////////////////////////////////////////////////////////////////////
    // initialize the ppt spinner
    // /////////////////////////////////////////////////////////////////////
    private void initPPTSpinner() {

        defVal.setPpt();
        String[] arr = defVal.getPpt();
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, arr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // set adapter to spinner
        spinnerPPT.setAdapter(adapter);
    }

    // /////////////////////////////////////////////////////////////////////
    // initialize the term spinner
    // /////////////////////////////////////////////////////////////////////
    private void initTermSpinner() {

        defVal.setTerms();
        String[] arr = defVal.getTerms();
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, arr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // set adapter to spinner
        spinnerTerm.setAdapter(adapter);
    }

    // /////////////////////////////////////////////////////////////////////
    // returns yearly premium
    // /////////////////////////////////////////////////////////////////////
    private int getYearlyPremium() {

        mode = "Yearly";
        planModel.setMode(mode);
        // The mode strings here are literals, so the reference comparison only holds when the same
        // literal object was stored; otherwise setModeYears simply runs again, which is harmless.
        if (oldMode != mode) {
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
        if (oldMode != mode) {
            setModeYears(mode);
            oldMode = mode;
        }
        return premiumCalculator.getPremiumWithoutTax();
    }

    private int getPremiumByMode(String mode) {

        planModel.setMode(mode);
        if (oldMode != mode) {
            setModeYears(mode);
            oldMode = mode;
        }
        return premiumCalculator.getTotalPremium();
    }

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
            // Any mode not in the list (such as "All") computes every mode. The calculator is
            // reset after each call so one mode's cached state does not feed the next. Both
            // "Monthly ECS" and "SSS" write sss_pre, so the SSS result is the one kept.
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
        return (Integer.parseInt(spinnerProAge.getSelectedItem().toString()));
    }

    // /////////////////////////////////////////////////////////////////////
    // enable or disable cir field
    // /////////////////////////////////////////////////////////////////////
    private void enableDisableCIR(boolean truth) {

        txtSumCIR.setEnabled(truth);
        txtSumCIR.setFocusable(truth);
        txtSumCIR.setFocusableInTouchMode(truth);
    }

    // /////////////////////////////////////////////////////////////////////
    // enable or disable tr field
    // /////////////////////////////////////////////////////////////////////
    private void enableDisableTR(boolean truth) {

        txtSumTR.setEnabled(truth);
        txtSumTR.setFocusable(truth);
        txtSumTR.setFocusableInTouchMode(truth);
    }

    // /////////////////////////////////////////////////////////////////////
    // enable or disable dab fields
    // /////////////////////////////////////////////////////////////////////
    private void enableDisableDAB(boolean truth) {

        txtSumDAB.setEnabled(truth);
        txtSumDAB.setFocusable(truth);
        txtSumDAB.setFocusableInTouchMode(truth);
        spinnerPolicyDuty.setEnabled(truth);
    }

    // /////////////////////////////////////////////////////////////////////
    // validates the sum assured field
    // /////////////////////////////////////////////////////////////////////
    private void validateSumAssured() {

        // get sum assured
        long sumAssured = getSumAssured();

        // if sum assured has changed and a term is selected then validate sum assured
        if (oldSumAssured != sumAssured && spinnerTerm.getSelectedItem() != null) {

            // validate sum assured
            validator.validateSumAssured(sumAssured);

            // if not validated then set focus there again
            if (!planModel.isSAValidated()) {
                // Focus is requested through post so it runs after the current focus change
                // finishes; requesting it directly inside the focus callback would be undone by
                // that change.
                txtSumAssured.post(new Runnable() {
                    @Override
                    public void run() {
                        txtSumAssured.requestFocus();
                    }
                });
            } else {
                // enable or disable fields according to sum assured
                if (getSumAssured() < defVal.getTRMin()) {
                    enableDisableTR(false);
                }

                // enable or disable fields if validated
                enableDisableDAB(planModel.isEnableDAB());
                setDABValue(String.valueOf(planModel.getSumDAB()));

                enableDisableTR(planModel.isEnableTR());

                enableDisableCIR(planModel.isEnableCIR());

                planModel.setFABColumn(sumAssured);

                // set DAB is validated
                planModel.setDABValidated(true);

                // set ppt
                planModel.setPpt(getPpt());

                // assign sum assured to old sum assured
                oldSumAssured = sumAssured;
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////
    // set bonus value based on term and ppt
    // /////////////////////////////////////////////////////////////////////
    private void setBonusValue() {

        defVal.resetBonus();
        int bonusValue = defVal.getBonus();
        txtBonus.setText(String.valueOf(bonusValue));
    }

    // /////////////////////////////////////////////////////////////////////
    // set FAB value based on fab column
    // /////////////////////////////////////////////////////////////////////
    private void setFABValue() {

        defVal.resetFab();
        int fab = defVal.getFab();
        txtFab.setText(String.valueOf(fab));
    }

    // /////////////////////////////////////////////////////////////////////
    // validates the ageTxt field
    // /////////////////////////////////////////////////////////////////////
    private void validateAge() {

        validator.validateAge(getAge());

        // enable/disable DAB
        enableDisableDAB(planModel.isEnableDAB());
        // setDABValue fires the text watcher, which can clear the DAB validated flag, so the flag
        // is saved before and put back after. TR and CIR below follow the same pattern.
        boolean dabValidated = planModel.isDABValidated();
        setDABValue(String.valueOf(planModel.getSumDAB()));
        planModel.setDABValidated(dabValidated);

        // enable/disable TR
        boolean tr = planModel.isTRValidated();
        enableDisableTR(planModel.isEnableTR());
        setTRValue(String.valueOf(planModel.getSumTR()));
        planModel.setTRValidated(tr);

        // enable/disable CIR
        boolean cir = planModel.isCIRValidated();
        enableDisableCIR(planModel.isEnableCIR());
        setCIRValue(String.valueOf(planModel.getSumCIR()));
        planModel.setCIRValidated(cir);
    }

    // /////////////////////////////////////////////////////////////////////
    // validates the cir field
    // /////////////////////////////////////////////////////////////////////
    private void validateCIR() {

        // get value of cir
        long cir = getCIRSum();

        // validate cir
        validator.validateCIR(cir);

        // if not validated then set focus there again
        if (!planModel.isCIRValidated()) {

            txtSumCIR.post(new Runnable() {
                @Override
                public void run() {
                    txtSumCIR.requestFocus();
                }
            });
        }

        // if validated then set old cir to new cir
        else if (oldSumCIR != cir && planModel.isCIRValidated()) {

            // validated then set old cir to new cir
            oldSumCIR = cir;
        }
    }

    // /////////////////////////////////////////////////////////////////////
    // validates the DAB field
    // /////////////////////////////////////////////////////////////////////
    private void validateDAB() {

        // get value of dab
        long dab = getDABSum();

        // validate dab
        validator.validateDAB(dab);

        // if not validated then set focus there again
        if (!planModel.isDABValidated()) {

            txtSumDAB.post(new Runnable() {
                @Override
                public void run() {
                    txtSumDAB.requestFocus();
                }
            });
        } else if (oldSumDab != dab && planModel.isDABValidated()) {

            // validated then set old dab to new dab
            oldSumDab = dab;
        }
    }

    // /////////////////////////////////////////////////////////////////////
    // validates the term rider field
    // /////////////////////////////////////////////////////////////////////
    private void validateTR() {

        // get value of tr
        long tr = getTRSum();

        // validate tr
        validator.validateTR(tr);

        // if not validated then set focus there again
        if (!planModel.isTRValidated()) {

            txtSumTR.post(new Runnable() {
                @Override
                public void run() {
                    txtSumTR.requestFocus();
                }
            });
        }
        // if validated then set old tr to new tr
        else if (oldSumTR != tr && planModel.isTRValidated()) {
            oldSumTR = tr;
        }
    }

    // getting various fields data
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
        // Age is passed twice as text; an empty result is shown as N/A.
        String med_req = medical_req.MedicalRequirements(plan, String.valueOf(getSumAssured()),
                String.valueOf(getTRSum()), String.valueOf(getAge()), String.valueOf(getAge()));

        if (med_req.length() >= 1) {
            return med_req;
        } else
            return "N/A";
    }

    public int getAge() {
        return Integer.parseInt(spinnerAge.getSelectedItem().toString());
    }

    public String getExtraAge() {
        return spinnerAgeExtra.getSelectedItem().toString();
    }

    public String getPolicyDuty() {
        return spinnerPolicyDuty.getSelectedItem().toString();
    }

    private String getGender() {
        return spinnerCirGender.getSelectedItem().toString();
    }

    private String getName() {
        EditText txt = (EditText) findViewById(R.id.name_etxt);
        if (txt.getText() != null) {
            return txt.getText().toString();
        }
        return "";
    }

    // /////////////////////////////////////////////////////////////////////
    // Calculate sum assured based on various options
    // /////////////////////////////////////////////////////////////////////
    private void CalculateSumAssured() {

        if (getSumOptionValue().contains("Sum")) {
            // set sum assured and validate
            setSumAssured(getEnteredSum());
            validateSumAssured();

        } else if (getSumOptionValue().contains("Premium")) {

            // all mode and mode selected
            if (getMode().equalsIgnoreCase("All")) {
                setModeYears("Yearly");
                planModel.setMode("Yearly");
            } else {
                setModeYears(getMode());
                planModel.setMode(getMode());
            }
            planModel.setPpt(getPpt());
            // In premium mode the entered amount is one instalment; multiplying by modeFactor
            // turns it into a yearly figure before the reverse sum lookup. A quarterly entry of
            // 2500 becomes 10000. setModeYears must run first so modeFactor matches the mode.
            planModel.setEntered_sum(getEnteredSum() * modeFactor);
            Long sumAssured = premiumCalculator.calculateReverseSum();
            // The derived sum is raised to the plan minimum if it falls at or below it, so
            // validation never sees a value under the minimum from this path.
            setSumAssured(sumAssured <= defVal.getSumAssuredMin() ? defVal.getSumAssuredMin() : sumAssured);
            validateSumAssured();
        } else if (getSumOptionValue().contains("Maturity")) {

            // get sum from maturity
            long sumAssured = getmaturity.getSumFromMaturity(plan, getEnteredSum(), getTerm(), getBonus(), getFab());
            setSumAssured(sumAssured <= defVal.getSumAssuredMin() ? defVal.getSumAssuredMin() : sumAssured);
            validateSumAssured();
        }

        planModel.setFABColumn(getSumAssured());
        setFABValue();
    }

    // get and set sum assured
    private long getSumAssured() {
        return sumAssured;
    }

    private void setSumAssured(long sum) {
        sumAssured = sum;
    }

    private long getEnteredSum() {
        long sum = 0;
        try {
            sum = Long.parseLong(txtSumAssured.getText().toString());
        } catch (Exception e) {
        }
        return sum;
    }

    private String getSumOptionValue() {
        return spinnerSumOption.getSelectedItem().toString();
    }

    /**
     * Changing the sum option clears the entered text and resets the stored sum to 0.
     */
    private void setSumOption() {

        // setting values and focus to fields
        if (getSumOptionValue().contains("Sum")) {
            sumHead_tv.setText(getResources().getString(R.string.sum_assured));
        } else if (getSumOptionValue().contains("Premium")) {
            sumHead_tv.setText(getResources().getString(R.string.premium));
        } else if (getSumOptionValue().contains("Maturity")) {
            sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
        }
        txtSumAssured.setText("");
        setSumAssured(0);
    }

    private long getDABSum() {
        long sum = 0;
        try {
            sum = Long.parseLong(txtSumDAB.getText().toString());
        } catch (Exception e) {
        }
        return sum;
    }

    private long getTRSum() {
        long sum = 0;
        try {
            sum = Long.parseLong(txtSumTR.getText().toString());
        } catch (Exception e) {
        }
        return sum;
    }

    private long getCIRSum() {
        long sum = 0;
        try {
            sum = Long.parseLong(txtSumCIR.getText().toString());
        } catch (Exception e) {
        }
        return sum;
    }

    private int getTerm() {
        return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
    }

    private int getLoyalityRate() {
        int rate = 0;
        try {
            rate = Integer.parseInt(txtLoyality.getText().toString());
        } catch (Exception e) {
        }
        return rate;
    }

    private int getPpt() {
        return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
    }

    private String getDabRiderOption() {
        return (rider_option_spinner.getSelectedItem().toString());
    }

    private int getTotalBonus() {
        // Bonus per 1000 of sum assured: 50 for each of the first 5 years of ppt, then 55 for each
        // further year. With sum 100000 and ppt 12: 100*5*50 + 100*7*55 = 25000 + 38500 = 63500.
        // Integer division drops any part of the sum below 1000, and a ppt under 5 makes the
        // second term negative.
        return (int) ((getSumAssured() / 1000 * 5 * 50) + (getSumAssured() / 1000 * (getPpt() - 5) * 55));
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
        // The cast binds to getSumAssured() before the division, so a sum above Integer.MAX_VALUE
        // wraps before being divided. With sum 100000 and fab 20 the result is 100 * 20 = 2000.
        return (int) getSumAssured() / 1000 * getFab();
    }

    private int getTotalLoyality() {
        // Same shape as getTotalFab: (int) sum / 1000 * rate. With sum 100000 and the default rate
        // of 100 this gives 100 * 100 = 10000.
        return (int) getSumAssured() / 1000 * getLoyalityRate();
    }

    private int getTotalReturn() {
        // Total return is maturity share plus bonus, FAB and loyalty totals, all computed from the
        // current sum assured and int arithmetic.
        return (getMatSum() + getTotalBonus() + getTotalFab() + getTotalLoyality());
    }

    private int getMatSum() {

        // Maturity share of sum assured depends on term only: 14 gives 40%, 16 gives 30%, 18 gives
        // 20%, and every other term 10%. With sum 100000 and term 16 this returns 30000. Keep in
        // step with getTextforTotalReturn.
        if (getTerm() == 14) {
            return (int) (getSumAssured() * 0.40);
        } else if (getTerm() == 16) {
            return (int) (getSumAssured() * 0.30);
        } else if (getTerm() == 18) {
            return (int) (getSumAssured() * 0.20);

        } else {
            return (int) (getSumAssured() * 0.10);
        }
    }

    private String getTextforTotalReturn() {

        // Labels must match the percentages in getMatSum for the same term.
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
        // Integer-style division of the total premium by 365, truncated toward zero. A total of
        // 36600 gives 100.
        return (int) (premiumCalculator.getTotalPremium() / 365);
    }

    private String getDateOfBirth() {
        return (txtDate.getText().toString());
    }

    private void setDABValue(String dab) {
        txtSumDAB.setText(dab);
    }

    private void setTRValue(String tr) {
        txtSumTR.setText(tr);
    }

    private void setCIRValue(String cir) {
        txtSumCIR.setText(cir);
    }

    // /////////////////////////////////////////////////////////////////////
    // on Click
    // /////////////////////////////////////////////////////////////////////
    public void onClick(View v) {

        if (v.getId() == btnBack.getId()) {
            // The date check runs before any calculation; the sum is recomputed only when it is
            // not yet validated.
            if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)) {
                // calculate sum assured
                if (planModel.isSAValidated()) {
                    Calculate();
                } else {
                    CalculateSumAssured();
                    Calculate();
                }

            } else {
                Toast.makeText(getApplicationContext(),
                        "Please select ageTxt between " + String.valueOf(minAge) + " to " + String.valueOf(maxAge),
                        Toast.LENGTH_SHORT).show();
            }
        }

        else if (v.getId() == img_info.getId()) {
            Intent intent = new Intent(getBaseContext(), PlanInfoDetails.class);
            Bundle bundle = new Bundle();
            bundle.putString("plan", String.valueOf(plan));
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == dateBtn.getId()) {

            showDialog(DATE_DIALOG_ID);
        }
    }

    // /////////////////////////////////////////////////////////////////////
    // on item selected spinner
    // /////////////////////////////////////////////////////////////////////
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

        // selecting mode
        if (parent.getId() == spinnerMode.getId()) {
            mode = getMode();
            if (oldMode != mode) {
                if (spinnerTerm.getSelectedItem() != null) {
                    oldMode = mode;
                }
            }
        }

        // selecting term
        else if (parent.getId() == spinnerTerm.getId()) {

            // term has been selected
            term = getTerm();
            planModel.setTerm(term);

            // initialize ppt spinner
            initPPTSpinner();
            ppt = getPpt();
            planModel.setPpt(ppt);
            planModel.setTerm(term);

            // set bonus value
            setBonusValue();

            // set fab value
            setFABValue();

            // enable or disable TR
            if (validator.isTRApplicable()) {
                enableDisableTR(true);
                txtSumAssured.clearFocus();

            } else {
                txtSumTR.setText("0");
                enableDisableTR(false);
            }

            // enable or disable CIR
            if (validator.isCIRApplicable()) {
                enableDisableCIR(true);
            } else {
                txtSumCIR.setText("0");
                enableDisableCIR(false);
            }

            if (oldTerm != term) {
                oldTerm = term;
            }

        }

        else if (parent.getId() == spinnerPWB.getId()) {
            String pwb = spinnerPWB.getSelectedItem().toString();

            boolean chkPWBSelected = pwb.equalsIgnoreCase("YES") ? true : false;
            planModel.setChkPWBSelected(chkPWBSelected);

        }

        // selecting ageTxt spinner
        else if (parent.getId() == spinnerAge.getId()) {
            planModel.setAge(getAge());
            planModel.setMode(getMode());
            validateAge();
            // init term spinner
            initTermSpinner();
            addItemsToRiderSpinner(rider_option_spinner);
            updatePwbRider();

        }

        // sum assured option spinner
        else if (parent.getId() == spinnerSumOption.getId()) {
            setSumOption();
        } else if (parent.getId() == spinnerPPT.getId()) {
            ppt = getPpt();
            planModel.setPpt(ppt);
            planModel.setTerm(getTerm());
            // set bonus value
            setBonusValue();

            // set fab value
            setFABValue();
        } else if (parent.getId() == rider_option_spinner.getId()) {
            planModel.setTakenDABRider(getDabRiderOption());
            if (getDabRiderOption().equalsIgnoreCase("DAB")) {
                dab_txtV.setText("DAB");
            } else {
                dab_txtV.setText("AD & DB");
            }

        }

    }

    private void updatePwbRider() {
        // PWB and proposer age only show when the life assured is under 18; otherwise PWB is
        // forced back to its first item so a hidden choice is not carried forward.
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

    /**
     * Init spinner for ageTxt prop
     * 
     * @param spinnerProAge
     */
    private void addItemsOnProAgeSpinner(Spinner spinnerProAge) {

        List<String> list = new ArrayList<String>();
        // Proposer age choices run from 18 to 55 inclusive.
        for (int i = 18; i <= 55; i++) {
            list.add(String.valueOf(i));
        }

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProAge.setAdapter(adapter);
    }

    /**
     * Adds YES / NO items on a spinner
     * 
     * @param spinnerMedical
     */
    private void addItemsOnSpinner(Spinner spinnerMedical) {

        List<String> list = new ArrayList<String>();

        list.add("YES");
        list.add("NO");

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMedical.setAdapter(adapter);
    }

    private void addItemsToRiderSpinner(Spinner riderSpinner) {
        List<String> list = new ArrayList<String>();

        // Above age 55 only the DAB rider is offered; otherwise AD & DB is listed first and
        // becomes the default selection.
        if (planModel.getAge() > 55) {
            list.add("DAB");
        } else {
            list.add("AD & DB");
            list.add("DAB");
        }

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        riderSpinner.setAdapter(adapter);
    }

    // /////////////////////////////////////////////////////////////////////
    // on nothing selected
    // /////////////////////////////////////////////////////////////////////
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    // /////////////////////////////////////////////////////////////////////
    // on touch of view
    // /////////////////////////////////////////////////////////////////////
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    // /////////////////////////////////////////////////////////////////////
    // on focus change of view
    // /////////////////////////////////////////////////////////////////////
    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        if (view.getId() == txtSumAssured.getId()) {

            // calculate sum assured when focus leaves the field
            if (!hasFocus && planModel.isAgeValidated()) {
                CalculateSumAssured();
            } else {
                if (hasFocus) {
                    focusedView = txtSumAssured;
                }
            }
        } else if (view.getId() == txtSumDAB.getId()) {
            // validate dab
            if (!hasFocus) {
                validateDAB();
            } else {
                if (hasFocus) {
                    focusedView = txtSumDAB;
                }
            }
        } else if (view.getId() == txtSumTR.getId()) {
            // validate term rider
            if (!hasFocus) {
                validateTR();
            } else {
                if (hasFocus) {
                    focusedView = txtSumTR;
                    // enable or disable fields and reset value
                    enableDisableTR(planModel.isEnableTR());
                    // Setting the text triggers the watcher and may clear the TR flag, so it is
                    // set back to validated afterwards.
                    setTRValue(String.valueOf(planModel.getSumTR()));
                    planModel.setTRValidated(true);
                }
            }
        } else if (view.getId() == txtSumCIR.getId()) {
            // validate cir
            if (!hasFocus) {
                validateCIR();
            } else {
                if (hasFocus) {
                    focusedView = txtSumCIR;
                    // Same as TR: the watcher may clear the CIR flag when the value is written, so
                    // it is restored.
                    setCIRValue(String.valueOf(planModel.getSumCIR()));
                    planModel.setCIRValidated(true);
                }
            }
        }

    }

    // class for editTexts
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

                // set not validated here
                planModel.setSAValidated(false);

                // set sumassured here for sum calculation
                sumAssured = Long.MIN_VALUE;
                isSumInitlized = true;
                // The field was just set to Long.MIN_VALUE above, so this check is false whenever
                // getSumAssured() returns the field directly; validation then runs only through
                // focus loss or the calculate button.
                if (Mb_948.this.getSumAssured() >= Mb_948.this.defVal.getSumAssuredMin()) {
                    Mb_948.this.validateSumAssured();
                }

                planModel.setFABColumn(getEnteredSum());
                setFABValue();
            } else if (view.getId() == txtSumDAB.getId()) {
                // Text of exactly "0" is what the code itself writes when a rider is not
                // applicable, so that value leaves the validated flag alone; any other edit clears
                // it.
                if (!txtSumDAB.getText().toString().equals("0")) {
                    // set not validated here
                    planModel.setDABValidated(false);
                }
            } else if (view.getId() == txtSumTR.getId()) {
                if (!txtSumTR.getText().toString().equals("0")) {
                    // set not validated here
                    planModel.setTRValidated(false);
                }
            } else if (view.getId() == txtSumCIR.getId()) {
                if (!txtSumCIR.getText().toString().equals("0")) {
                    // set not validated here
                    planModel.setCIRValidated(false);
                }
            }
        }
    }

    // show dialog for edittext set date

    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
        case DATE_DIALOG_ID:

            Calendar c = Calendar.getInstance();
            int year1 = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(this, datePickerListener, year1, month, day);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // called when a date has been set in the dialog

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            String str_year = String.valueOf(selectedYear);
            String str_month = String.valueOf(selectedMonth + 1);
            String str_date = String.valueOf(selectedDay);

            // month is zero-based, so month < 9 means months 1 to 9 after adding one, and those
            // get a leading zero; the date is built as dd/MM/yyyy.
            if (month < 9) {
                str_month = "0" + str_month;
            }
            if (day < 10) {
                str_date = "0" + str_date;

            }
            String Tempstr = str_date + "/" + str_month + "/" + str_year;

            long diff = dateCalc.getDaysDiff(dateCalc.getCurrentDate(), Tempstr);

            // A birth date must be more than 90 days before today; otherwise the field is cleared.
            if (diff > 90) {
                txtDate.setText(Tempstr);
                getProperAge();
            } else {
                txtDate.setText("");
                Toast.makeText(getApplicationContext(), "Please select ageTxt above 90 Days", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };

    private void getProperAge() {

        String AgeStr = dateCalc.getCurrentAge(plan, getDateOfBirth());
        if ((Integer.parseInt(AgeStr) < minAge) || (Integer.parseInt(AgeStr) > maxAge)) {

            Toast.makeText(getApplicationContext(),
                    "Please select ageTxt between " + String.valueOf(minAge) + " to " + String.valueOf(maxAge),
                    Toast.LENGTH_SHORT).show();
        }
        // If the computed age is not in the spinner list getPosition returns -1, the toast
        // above warns and the spinner keeps its age.
        spinnerPos = adapterAge.getPosition(AgeStr);
        if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Sets the years and mode factor
     * 
     * @param modeString
     */
    private void setModeYears(String modeString) {

        // years is the fraction of a year per instalment and modeFactor the number of instalments
        // per year; all three monthly modes use 1/12 and 12. Unknown modes keep the previous
        // values.
        if (modeString.equalsIgnoreCase("Yearly")) {
            years = 1;
            modeFactor = 1;
        } else if (modeString.equalsIgnoreCase("Half Yearly")) {
            years = 0.5;
            modeFactor = 2;
        } else if (modeString.equalsIgnoreCase("Quarterly")) {
            years = 0.25;
            modeFactor = 4;
        } else if (modeString.equalsIgnoreCase("Monthly")) {
            years = (double) 1 / (double) 12;
            modeFactor = 12;
        } else if (modeString.equalsIgnoreCase("Monthly ECS")) {
            years = (double) 1 / (double) 12;
            modeFactor = 12;
        } else if (modeString.equalsIgnoreCase("SSS")) {
            years = (double) 1 / (double) 12;
            modeFactor = 12;
        }
        planModel.setModeYears(years);
    }
}
