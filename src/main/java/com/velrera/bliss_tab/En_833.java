package com.velrera.bliss_tab;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.TextView;
import android.widget.Toast;

import calculation.CompareModel;
import calculation.DateCalc;
import calculation.GetMaturity;
import calculation.MedicalReq;
import calculation.PlanModel;
import calculation.PlanValidator;
import calculation.PremiumCalculator;
import calculation.Utilities;

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Premium form for plan 833. When started with a "PlanCompare" extra it shows nothing: it fills
 * the plan model from that extra, computes premiums and maturity, returns them as "Result" and
 * finishes.
 */
public class En_833 extends Activity implements

        View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener,
        View.OnClickListener, TextView.OnEditorActionListener {

    private EditText txtSumAssured, txtSumDAB, txtSumTR, txtSumCIR, txtDate, txtBonus, txtFab;
    private long oldSumAssured = -1, oldSumDab = -1, oldSumTR = -1,
            oldSumCIR = -1;
    private String oldMode = "";
    private Spinner spinnerPolicyDuty;
    private LinearLayout policyDuty_ll;
    private Spinner spinnerMedical, spinnerSumOption,spinnerReturn, spinnerAge, spinnerAgeExtra, spinnerMode, spinnerTerm,
            spinnerPPT, spinnerPWB;
    private ArrayAdapter<String> adapterAge;
    private String[] arrAge;
    private ImageButton dateBtn;
    private TextView plan_tv;
    private TextView sumHead_tv;
    private ActionBar actionBar;
    private DateCalc dateCalc;
    private int spinnerPos;

    private Button btnBack;
    private long sumAssured = Long.MIN_VALUE;
    private int month, year, day;
    private View focusedView;
    private int term = 0, ppt = 0;
    static final int DATE_DIALOG_ID = 0;
    private double years = 1;
    Plan_name plan_n = new Plan_name();
    private PlanModel planModel;
    private DefaultValues defVal;
    private PlanValidator validator;
    private PremiumCalculator premiumCalculator;
    private MedicalReq medical_req;
    protected boolean isSumInitlized;
    private String mode;
    private int yearly_pre = 0,
                halfyearly_pre = 0,
                quarterly_pre = 0,
                monthly_pre = 0,
                sss_pre = 0;
    private int modeFactor;
    private GetMaturity getmaturity;
    private  int plan;
    private String plan_no = "833";
    private ImageView img_info;
    private int maxAge;
    private int minAge;
    private int oldTerm=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_common);
        plan = 833; /* change plan no. here. */
        plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
        plan_tv.setText(plan_n.getplanname(plan));
        // Folder holding the app's databases, passed to every model and lookup that reads plan
        // tables.
        String path = "/data/data/" + this.getPackageName() + "/databases/";
        String plans = "PLANS";
        String planRates = "RATES_ENDW";
        String planRidersTR = "CRITICAL";
        String planRidersDAB = "TR" + plan;
        String planRidersCIR = "CRITICAL_PWB";
        String planTR = "SLRIDERMAS";
        String rebate = "REBATE";
        planModel = new PlanModel(planRates,planRidersTR,planRidersDAB,planRidersCIR,planTR,plans,rebate,path,plan);
        defVal = new ValuesPlan(getApplicationContext(), path, planModel);
        validator = new PlanValidator(getApplicationContext(), planModel, defVal);
        premiumCalculator = new PremiumCalculator(getApplicationContext(), defVal, planModel, validator);
        medical_req = new MedicalReq();
        dateCalc = new DateCalc();
        getmaturity = new GetMaturity(getApplicationContext(), path);
        CheckOrientation();
        try {
            initArrays();
            initFields();
            addListeners();


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            actionBar = getActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // When opened for plan comparison, compute the premiums and return them to the caller
            CompareModel compareModel = (CompareModel) getIntent().getSerializableExtra("PlanCompare");
            // Compare mode skips the form. Age, term and sum come from the caller, the mode is
            // fixed to Yearly, and the activity finishes before the user can interact.
            if (compareModel != null) {
                planModel.setPlanNo(compareModel.getPlanNo());
                planModel.setAge(compareModel.getAge());
                planModel.setTerm(compareModel.getTerm());
                planModel.setSumAssured(compareModel.getSumAssured());
                planModel.setMode("Yearly");
                // The PPT spinner has to be filled before getPpt() reads its selection, or
                // getSelectedItem() is null.
                initPPTSpinner();
                compareModel.setPpt(getPpt());
                planModel.setPpt(compareModel.getPpt());
                // FAB depends on the sum assured, so it is set before the premiums and the FAB
                // text are computed.
                planModel.setFABColumn(planModel.getSumAssured());
                planModel.setSumDAB(compareModel.getSumDAB());
                premiumCalculator.resetPremiumCalculator();
                // "All" matches no single mode, so every mode's premium is computed in one call.
                getpremium("All");
                compareModel.setYearlyPremium(yearly_pre);
                compareModel.setHalfYearlyPremium(halfyearly_pre);
                compareModel.setQuarterlyPremium(quarterly_pre);
                compareModel.setMonthlyPremium(monthly_pre);
                compareModel.setOpen(false);
                setBonusValue();
                setFABValue();
                // The field sumAssured is not set in this path, so the overload that takes
                // explicit values is used.
                compareModel.setMaturityAmount(getTotalReturn(planModel.getSumAssured(), planModel.getTerm()));
                // Tax rates are copied only when exactly two are present, first year and later
                // years.
                if (defVal.getServiceTax().length == 2) {
                    compareModel.setFirstYearGst(defVal.getServiceTax()[0]);
                    compareModel.setSecondYearGst(defVal.getServiceTax()[1]);
                }
                Intent intent = new Intent();
                intent.putExtra("Result", compareModel);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initArrays() {
        minAge = defVal.getAgeMin();
        maxAge = defVal.getAgeMax();
        // One entry per whole age, both ends included. With a minimum of 18 and a maximum of 65
        // this gives 48 entries, "18" to "65".
        arrAge = new String[maxAge - minAge + 1];
        int i = 0;
        for (int age = minAge; age <= maxAge; age++, i++)
            arrAge[i] = String.valueOf(age);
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
        spinnerSumOption = (Spinner) findViewById(R.id.sumOption_spinner);
        sumHead_tv = (TextView) findViewById(R.id.sum_txtv);
        spinnerPolicyDuty=(Spinner)findViewById(R.id.policyDuty_spinner);
        // Policy duty stays locked until enableDisableDAB(true) runs, because it is tied to the
        // DAB rider.
        spinnerPolicyDuty.setEnabled(false);
        policyDuty_ll=(LinearLayout)findViewById(R.id.policyDuty_ll);
        policyDuty_ll.setVisibility(LinearLayout.VISIBLE);
        adapterAge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrAge);
        adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAge.setAdapter(adapterAge);

        addItemsOnSpinner(spinnerMedical);
        addItemsOnSpinner(spinnerReturn);
        txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
        txtSumDAB = (EditText) findViewById(R.id.dab_etxt);

        txtSumDAB.setTextColor(Color.BLACK);
        // Rider boxes start from the plan model's defaults.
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


    /**
     * The text watchers reset validation while the user types. Focus loss runs the actual
     * validation.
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
        spinnerAgeExtra.setOnItemSelectedListener(this);
        spinnerSumOption.setOnItemSelectedListener(this);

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
        // A refused run leaves no premium behind for the next one.
        yearly_pre = 0;
        halfyearly_pre = 0;
        quarterly_pre = 0;
        monthly_pre = 0;
        sss_pre = 0;
        Intent presentation_activity = new Intent(getBaseContext(), Presentation_Activity.class);
        Bundle bundle = new Bundle();

        // The sum is validated again here, because the button can be pressed without the sum field
        // ever losing focus.
        validator.validateSum(getSumAssured());
        planModel.setAgeExtra(getExtraAge());
        planModel.setPolicyDuty(getPolicyDuty());
        planModel.setSumDAB(getDABSum());
        planModel.setSumTR(getTRSum());
        planModel.setSumCIR(getCIRSum());
        // Recording the sum stops validateSumAssured() from running again for an unchanged value.
        oldSumAssured = getSumAssured();
        // The calculator is reset before each computation so earlier results are not reused.
        premiumCalculator.resetPremiumCalculator();
        getpremium(getMode());
        // Police duty is refused when the DAB sum is zero, even if every other check passes.
        if((int)getDABSum() == 0 && getPolicyDuty().equalsIgnoreCase("Yes"))
            Toast.makeText(getApplicationContext(), "You can not take police duty without DAB.", Toast.LENGTH_SHORT).show();
        else if (planModel.isSAValidated() && planModel.isDABValidated() && planModel.isAgeValidated() && getAge() != 0
                && getSumAssured() != 0) {
            // A CIR below the plan minimum clears the calculator. The premiums already stored in
            // the fields are not affected.
            if (getCIRSum() < defVal.getCIRMin()) {
                premiumCalculator.resetPremiumCalculator();
            }
            bundle.putString("plan", plan_n.getplanname(plan));
            bundle.putString("name", getName());
            bundle.putInt("ageTxt", getAge());
            bundle.putInt("term", getTerm());
            bundle.putInt("ppt", getPpt());
            bundle.putInt("sum", (int) getSumAssured());
            bundle.putInt("dab", (int) getDABSum());
            bundle.putInt("term_rider", (int) getTRSum());
            bundle.putInt("cir", (int) getCIRSum());
            bundle.putString("pwb_cir", getPwb_cir());
            bundle.putString("pwb", "N/A");
            bundle.putDouble("taxFirstYr", defVal.getServiceTax()[0]);
            bundle.putDouble("taxSubYr", defVal.getServiceTax()[1]);
            bundle.putInt("yearly", yearly_pre);
            bundle.putInt("half_yearly", halfyearly_pre);
            bundle.putInt("quarterly", quarterly_pre);
            bundle.putInt("monthly", monthly_pre);
            bundle.putInt("sess", sss_pre);
            bundle.putInt("basic", getYearlyPremiumWithoutTax());
            bundle.putInt("yearlypremium",getYearlyPremium());
            bundle.putInt("daily", getDailyPremium());
            bundle.putString("plan_no", plan_no);
            bundle.putString("mode", getMode());
            bundle.putInt("bonus", getTotalBonus());
            bundle.putInt("fab", getTotalFab());
            String t_return;
            // Total return is sent only when the return option is YES. Otherwise the text "N/A" is
            // sent.
            if (getReturnOption() == "YES") {
                t_return = String.valueOf(getTotalReturn());
                bundle.putString("totalreturn", t_return);
            } else {
                t_return = "N/A";
                bundle.putString("totalreturn", t_return);
            }
            String medical1;
            if (getMedicalOption() == "YES") {
                medical1 = getMedicalReq();
                bundle.putString("medical", medical1);
            } else {
                medical1 = "N/A";
                bundle.putString("medical", medical1);
            }
            presentation_activity.putExtras(bundle);
            startActivity(presentation_activity);
            // Stored premiums are cleared after the launch so a later calculation starts from
            // zero.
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
        }else if (id == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void initPPTSpinner() {
        defVal.setPpt();
        String[] arrPPT = defVal.getPpt();
        ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arrPPT);
        adapterPPT
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPPT.setAdapter(adapterPPT);
    }

    private void initTermSpinner() {
        defVal.setTerms();
        String[] arrTerms = defVal.getTerms();
        ArrayAdapter<String> adapterTerms = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arrTerms);
        adapterTerms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTerm.setAdapter(adapterTerms);
    }

    /**
     * Maps a mode name to the fraction of a year one instalment covers and to the number of
     * instalments per year. Monthly, Monthly ECS and SSS all give 1/12 and 12. An unknown name
     * keeps the previous values, but they are still pushed to the model.
     */
    private void setModeYears(String mode) {
        if (mode.equalsIgnoreCase("Yearly")) {
            years = 1;
            modeFactor = 1;
        } else if (mode.equalsIgnoreCase("Half Yearly")) {
            years = 0.5;
            modeFactor = 2;
        } else if (mode.equalsIgnoreCase("Quarterly")) {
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
        planModel.setModeYears(years);
    }

    private int getYearlyPremium() {
        mode = "Yearly";
        planModel.setMode(mode);
        // The mode years are recomputed only when the mode differs from the last one applied.
        if (oldMode != mode) {
            setModeYears(mode);
            oldMode = mode;
        }
        return premiumCalculator.getTotalPremium();
    }

    private int getYearlyPremiumWithoutTax(){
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

    /**
     * A known mode fills only its own field. Any other value computes every mode, resetting the
     * calculator after each one. sss_pre is written twice, so it ends with the SSS result.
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

    /**
     * Disabling also removes focusability, so a locked rider box cannot take focus and trigger its
     * validation.
     */
    private void enableDisableCIR(boolean enable) {
        txtSumCIR.setEnabled(enable);
        txtSumCIR.setFocusable(enable);
        txtSumCIR.setFocusableInTouchMode(enable);
    }

    private void enableDisableTR(boolean enable) {
        txtSumTR.setEnabled(enable);
        txtSumTR.setFocusable(enable);
        txtSumTR.setFocusableInTouchMode(enable);
    }

    private void enableDisableDAB(boolean enable) {
        txtSumDAB.setEnabled(enable);
        txtSumDAB.setFocusable(enable);
        txtSumDAB.setFocusableInTouchMode(enable);
        spinnerPolicyDuty.setEnabled(enable);
    }

    private void validateSumAssured() {
        long sum = getSumAssured();
        // Runs only when the sum changed and a term is selected, since validation depends on the
        // term.
        if (oldSumAssured != sum && spinnerTerm.getSelectedItem() != null) {
            validator.validateSumAssured(sum);
            if (!planModel.isSAValidated()) {
                // Focus is requested through post() so it is applied after the current focus
                // change finishes. Requesting it directly inside a focus callback would be
                // overridden.
                txtSumAssured.post(new Runnable() {
                    public void run() {
                        txtSumAssured.requestFocus();
                    }
                });
            } else {
                // A valid sum decides which riders are allowed and resets the DAB default. Rider
                // validation flags are then set to true for the new sum.
                enableDisableDAB(planModel.isEnableDAB());
                setDABValue(String.valueOf(planModel.getSumDAB()));
                enableDisableTR(planModel.isEnableTR());
                enableDisableCIR(planModel.isEnableCIR());
                planModel.setFABColumn(sum);
                planModel.setDABValidated(true);
                planModel.setTRValidated(true);
                planModel.setCIRValidated(true);
                planModel.setPpt(getPpt());
                oldSumAssured = sum;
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
        // setting the rider values resets their validation state, so keep it across the update
        boolean isDABValidated = planModel.isDABValidated();
        setDABValue(String.valueOf(planModel.getSumDAB()));
        planModel.setDABValidated(isDABValidated);
        boolean isTRValidated = planModel.isTRValidated();
        enableDisableTR(planModel.isEnableTR());
        setTRValue(String.valueOf(planModel.getSumTR()));
        planModel.setTRValidated(isTRValidated);
        boolean isCIRValidated = planModel.isCIRValidated();
        enableDisableCIR(planModel.isEnableCIR());
        setCIRValue(String.valueOf(planModel.getSumCIR()));
        planModel.setCIRValidated(isCIRValidated);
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

        } else if (oldSumCIR != sum && planModel.isCIRValidated()) {
            oldSumCIR = sum;
        }
        // With no CIR the PWB spinner is forced back to its first item, because PWB needs CIR.
        if (sum == 0)
            spinnerPWB.setSelection(0);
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

        } else if (oldSumDab != sum && planModel.isDABValidated()) {
            oldSumDab = sum;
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

        } else if (oldSumTR != sum && planModel.isTRValidated()) {
            oldSumTR = sum;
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
        String medical = medical_req.MedicalRequirements(plan, String.valueOf(getSumAssured()),
                String.valueOf(getTRSum()), String.valueOf(getAge()),
                String.valueOf(getAge()));
        // An empty requirement string is shown as "N/A".
        if (medical.length() >= 1) {
            return medical;
        } else {
            medical = "N/A";
            return medical;
        }
    }

    public int getAge() {
        return Integer.parseInt(spinnerAge.getSelectedItem().toString());
    }

    public String getExtraAge() {
        return spinnerAgeExtra.getSelectedItem().toString();
    }

    public String getPolicyDuty(){
        return spinnerPolicyDuty.getSelectedItem().toString();
    }

    private String getName() {
        String name = "";
        EditText ed = (EditText) findViewById(R.id.name_etxt);
        if (ed.getText() != null) {
            name = ed.getText().toString();
        }
        return name;
    }

    private void CalculateSumAssured() {
        // The sum option is matched by substring, so the spinner labels must contain "Sum",
        // "Premium" or "Maturity".
        if (getSumOptionValue().contains("Sum")) {
            setSumAssured(getEnteredSum());
            validateSumAssured();
        } else if (getSumOptionValue().contains("Premium")) {
            // "All" has no instalment size, so a premium entered under it is treated as yearly.
            if (getMode().equalsIgnoreCase("All")) {
                setModeYears("Yearly");
                planModel.setMode("Yearly");
            } else {
                setModeYears(getMode());
                planModel.setMode(getMode());
            }
            planModel.setPpt(getPpt());
            // The entered instalment premium is scaled to a yearly amount. For example, 1000 paid
            // monthly becomes 1000 × 12 = 12000.
            planModel.setEntered_sum(getEnteredSum() * modeFactor);

            long sumassured = premiumCalculator.calculateReverseSum();
            // A sum derived from a premium or a maturity amount is never allowed below the plan
            // minimum.
            if (sumassured <= defVal.getSumAssuredMin()) {
                sumassured = defVal.getSumAssuredMin();
            }
            setSumAssured(sumassured);
            validateSumAssured();
        } else if (getSumOptionValue().contains("Maturity")) {
            long sumassured = getmaturity.getSumFromMaturity(plan, getEnteredSum(), getTerm(), getBonus(),
                    getFab());
            if (sumassured <= defVal.getSumAssuredMin()) {
                sumassured = defVal.getSumAssuredMin();
            }
            setSumAssured(sumassured);
            validateSumAssured();
        }
        // FAB depends on the final sum, so it is refreshed after any of the three options.
        planModel.setFABColumn(getSumAssured());
        setFABValue();
    }


    private void setSumAssured(long sumassured) {
        sumAssured = sumassured;
    }

    private long getSumAssured() {
        return sumAssured;
    }

    /**
     * Empty or non-numeric text counts as 0. The rider and bonus getters below follow the same
     * rule.
     */
    private long getEnteredSum() {
        long amount = 0;
        try {
            amount = Long.parseLong(txtSumAssured.getText().toString());

        } catch (Exception e) {
        }
        return amount;
    }

    private String getSumOptionValue() {
        return spinnerSumOption.getSelectedItem().toString();
    }

    private void setSumOption() {
        if (getSumOptionValue().contains("Sum")) {
            sumHead_tv.setText(getResources().getString(
                    R.string.sum_assured));
        } else if (getSumOptionValue().contains("Premium")) {
            sumHead_tv.setText(getResources().getString(R.string.premium));
        } else if (getSumOptionValue().contains("Maturity")) {
            sumHead_tv.setText(getResources()
                    .getString(R.string.maturity_amnt));
        }
        // Switching the option clears the entry and the stored sum, because the same box now holds
        // a different kind of amount.
        txtSumAssured.setText("");
        setSumAssured(0);
    }


    private long getDABSum() {
        long amount = 0;
        try {
            amount = Long.parseLong(txtSumDAB.getText().toString());

        } catch (Exception e) {
        }
        return amount;
    }

    private long getTRSum() {
        long amount = 0;
        try {
            amount = Long.parseLong(txtSumTR.getText().toString());

        } catch (Exception e) {
        }
        return amount;
    }

    private long getCIRSum() {
        long amount = 0;
        try {
            amount = Long.parseLong(txtSumCIR.getText().toString());

        } catch (Exception e) {
        }
        return amount;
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

    private int getTerm() {
        return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
    }

    /**
     * Bonus is paid per thousand of sum assured, per year of term. For example, a sum of 100000, a
     * term of 20 and a bonus of 40 give 100 × 20 × 40 = 80000. Integer division drops any
     * remainder below 1000.
     */
    private int getTotalBonus() {
        return ((int) getSumAssured() / 1000) * getTerm() * getBonus();
    }

    /**
     * FAB is paid once per thousand of sum assured. For example, a sum of 100000 with a FAB of 50
     * gives 100 × 50 = 5000.
     */
    private int getTotalFab() {
        return ((int) getSumAssured() / 1000) * getFab();
    }

    /**
     * Maturity amount is the sum assured plus bonus plus FAB.
     */
    private int getTotalReturn() {
        return (int) getSumAssured() + getTotalBonus() + getTotalFab();
    }

    /**
     * Same formula as the method above, but using the given sum and term instead of the form
     * fields.
     */
    private int getTotalReturn(long sumAssured, int term) {
        return ((int) sumAssured) + (((int) sumAssured) / 1000) * term * getBonus()
                + (((int) sumAssured) / 1000) * getFab();
    }

    /**
     * Integer division by 365, so 36500 gives 100 and any remainder is dropped.
     */
    private int getDailyPremium() {
        return premiumCalculator.getTotalPremium() / 365;
    }

    private String getDateOfBirth() {
        return txtDate.getText().toString();
    }

    private void setDABValue(String value) {
        txtSumDAB.setText(value);
    }

    private void setTRValue(String value) {
        txtSumTR.setText(value);
    }

    private void setCIRValue(String value) {
        txtSumCIR.setText(value);
    }

    private int getPpt() {
        return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btnBack.getId()) {
            if(Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)){
                // If the sum has not been validated yet, it is derived and validated first so the
                // calculation uses a current value.
                if (planModel.isSAValidated())
                    Calculate();
                else {
                    CalculateSumAssured();
                    Calculate();
                }
            }
            else
                Toast.makeText(getApplicationContext(), "Please select ageTxt between " + String.valueOf(minAge) + " to " + String.valueOf(maxAge), Toast.LENGTH_SHORT).show();
        }

        else if (v.getId() == img_info.getId()) {
            Intent intent = new Intent(getBaseContext(),
                    PlanInfoDetails.class);
            Bundle b = new Bundle();
            b.putString("plan", String.valueOf(plan));
            intent.putExtras(b);
            startActivity(intent);
        }
        else if (v.getId() == dateBtn.getId()) {
            // Handled by onCreateDialog under this id.
            showDialog(DATE_DIALOG_ID);
        }
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // set selected date into textview
            String yearStr = String.valueOf(selectedYear);
            String maonthStr = String.valueOf(selectedMonth + 1);
            String dayStr = String.valueOf(selectedDay);
            // The picker's month is zero-based, so month < 9 means a displayed month of 1 to 9,
            // which gets a leading zero. The text format is dd/MM/yyyy.
            if (month < 9)
                maonthStr = "0" + maonthStr;
            if (day < 10)
                dayStr = "0" + dayStr;
            txtDate.setText(new StringBuilder().append(dayStr).append("/").append(maonthStr).append("/")
                    .append(yearStr));
            // The picked date sets the age spinner, which in turn rebuilds the term list.
            getProperAge();
        }
    };

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (parent.getId() == spinnerMode.getId()) {
            mode = getMode();
            if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {

                oldMode = mode;
            }
        } else if (parent.getId() == spinnerTerm.getId()) {
            term = getTerm();
            planModel.setTerm(term);
            // The PPT choices depend on the term, so they are rebuilt before the new PPT is read.
            initPPTSpinner();
            ppt = getPpt();
            planModel.setPpt(ppt);
            setBonusValue();
            // FAB is refreshed only for terms of 15 years or more. Shorter terms show 0.
            if (term >= 15) {
                setFABValue();
            } else {
                txtFab.setText("0");
            }
            if (validator.isTRApplicable()) {
                enableDisableTR(true);
                txtSumAssured.clearFocus();
            } else {
                // A rider that does not apply to this term is zeroed before it is locked, so no
                // stale amount is priced.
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
        } else if (parent.getId() == spinnerPWB.getId()) {
            boolean chkPPWBSelected = true;
            if (spinnerPWB.getSelectedItem().toString().equalsIgnoreCase("YES")) {
                // PWB cannot be YES without a CIR sum. In that case the selection reverts to the
                // first item.
                if (getCIRSum() == 0) {
                    spinnerPWB.setSelection(0);
                    chkPPWBSelected = false;
                }
            } else {
                chkPPWBSelected = false;
            }
            planModel.setChkPWBSelected(chkPPWBSelected);

        } else if (parent.getId() == spinnerAge.getId()) {
            planModel.setAge(getAge());
            planModel.setMode(getMode());
            validateAge();
            // The term choices depend on age, so they are rebuilt after every age change.
            initTermSpinner();
        } else if (parent.getId() == spinnerMedical.getId()) {
            boolean medicalReqDeclared = getMedicalOption()
                    .equals("YES");
        } else if (parent.getId() == spinnerReturn.getId()) {
            boolean chkRReturnSelected = getReturnOption().equals(
                    "YES");
        } else if (parent.getId() == spinnerSumOption.getId()) {
            setSumOption();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    private void addItemsOnSpinner(Spinner spinner) {

        List<String> list = new ArrayList<>();
        list.add("YES");
        list.add("NO");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

    }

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
        public void afterTextChanged(Editable s) {
            if (view.getId() == txtSumAssured.getId()) {
                planModel.setSAValidated(false);
                // The stored sum is invalidated while the text changes. The real value is derived
                // again by CalculateSumAssured() when the field loses focus.
                sumAssured = Long.MIN_VALUE;
                isSumInitlized = true;
                planModel.setFABColumn(getEnteredSum());
                if (getTerm() >= 15) {
                    setFABValue();
                }
                if(getSumAssured() >= defVal.getSumAssuredMin())
                    validateSumAssured();
            } else if (view.getId() == txtSumDAB.getId()) {
                // A rider value of exactly "0" means no rider, so it keeps its validated state.
                if (!txtSumDAB.getText().toString().equals("0"))
                    planModel.setDABValidated(false);
            } else if (view.getId() == txtSumTR.getId()) {
                if (!txtSumTR.getText().toString().equals("0"))
                    planModel.setTRValidated(false);
            } else if (view.getId() == txtSumCIR.getId()) {
                if (!txtSumCIR.getText().toString().equals("0"))
                    planModel.setCIRValidated(false);
            }
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == txtSumAssured.getId()) {

            // The sum is derived only after a valid age has been set, since it depends on the age.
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
                // When TR takes focus, the box is refreshed from the model's validated value.
                if (planModel.isTRValidated()) {
                    setTRValue(String.valueOf(planModel.getSumTR()));
                }
                focusedView = txtSumTR;
            }
        } else if (v.getId() == txtSumCIR.getId()) {
            if (!hasFocus) {
                validateCIR();
            } else if (hasFocus) {
                focusedView = txtSumCIR;
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker as current date
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date.
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, datePickerListener, year,
                        month, day);
        }
        return null;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    private void getProperAge() {
        String age = dateCalc.getCurrentAge(plan, getDateOfBirth());
        if ((Integer.parseInt(age) < minAge) || (Integer.parseInt(age) > maxAge)) {
            Toast.makeText(getApplicationContext(),
                    "Please select ageTxt between " + String.valueOf(minAge)
                            + " to " + String.valueOf(maxAge),
                    Toast.LENGTH_SHORT).show();
        }
        // An age outside the list gives position -1 from getPosition().
        spinnerPos = adapterAge.getPosition(age);
        if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
    }

    private void CheckOrientation() {
        /* Orientation config. */
        int orientation = getResources().getConfiguration().orientation;
        // The value 2 is Configuration.ORIENTATION_LANDSCAPE. The screen stays in the current
        // orientation and only flips within it using the sensor.
        if (orientation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

    }
}
