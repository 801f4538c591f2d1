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

import default_values.DefaultValues;
import default_values.ValuesPlan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The SP_822 activity to get details for the plan 822.
 */

public class Sp_822 extends Activity implements
        View.OnFocusChangeListener, AdapterView.OnItemSelectedListener,
        View.OnTouchListener, View.OnClickListener,
        TextView.OnEditorActionListener {
    // Date Picker
    private int year;
    private int month;
    private int day;
    private TextView plan_tv;
    // Plan detail object
    private PlanModel planModel;
    // Spinner
    private Spinner spinnerAge;
    private Spinner spinnerAgeExtra;
    private Spinner spinnerTerm;
    private Spinner spinnerPPT;
    private Spinner spinnerReturn;
    private Spinner spinnerSumOption;
    private Spinner spinnerMode;
    private Spinner spinnerMedical;
    private Spinner spinnerPWB;
    private TextView sumHead_tv;
    private ArrayAdapter<String> adapterAge;
    // Plan paramers
    private int oldTerm = -1, term = 0, ppt = 0, spinnerPos;
    private long oldSumAssured = -1, oldSumDab = -1,
            oldSumTR = -1, oldSumCIR = -1;
    private String mode, oldMode = "";

    private int minAge;
    private int maxAge;
    private long sumAssured = Long.MIN_VALUE;
    private double years = 1;
    private ActionBar actionBar;
    private ImageView img_info;
    private EditText txtSumAssured, txtSumDAB, txtSumTR,
            txtSumCIR, txtDate, txtBonus, txtFab;
    private View focusedView;
    // plan objects
    private PlanValidator validator;
    private PremiumCalculator premiumCalculator;
    private MedicalReq medical_req;
    private DateCalc dateCalc;
    private GetMaturity getmaturity;
    private DefaultValues defVal;
    // Variables
    protected boolean isSumInitlized;
    private int yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre, sss_pre;
    private int plan;
    private int modeFactor;
    private Button btnBack;
    private ImageButton dateBtn;
    static final int DATE_DIALOG_ID = 0;
    private String[] arrAge;
    // Name of the plan
    Plan_name plan_n = new Plan_name();

    // Number of the plan
    private String plan_no = "822";
    // Date picker listener
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            String yy = String.valueOf(year), mm = String.valueOf(month + 1), dd = String
                    .valueOf(day);
            // Month is zero-based from the picker, so month < 9 means the displayed month + 1 is a
            // single digit and needs padding to "dd/MM/yyyy".
            if (month < 9)
                mm = "0" + mm;
            if (day < 10)
                dd = "0" + dd;
            // set selected date into text view
            txtDate.setText(dd + "/" + mm + "/" + yy);

            getProperAge();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_common);
        plan = 822;
        plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
        plan_tv.setText(plan_n.getplanname(plan));
        // app packageName
        String s_packageName = getPackageName();
        // Database path for app
        String s_dataBasePath = "/data/data/" + s_packageName + "/databases/";
        // Plan detail object with the rate tables in the database
        planModel = new PlanModel("RATES_TERM",
                "CRITICAL",
                "TR", "CRITICAL_PWB",
                "SLRIDERMAS", "PLANS",
                "REBATE", s_dataBasePath, plan);
        // Values object
        defVal = (DefaultValues) new ValuesPlan(getApplicationContext(),
                s_dataBasePath, planModel);
        // Validator object
        validator = new PlanValidator(getApplicationContext(), planModel,
                (DefaultValues) defVal);
        // Premium calculator object
        premiumCalculator = new PremiumCalculator(getApplicationContext(),
                (DefaultValues) defVal, (PlanModel) planModel, validator);
        // Medical requirments
        medical_req = new MedicalReq();
        // Date calculator
        dateCalc = new DateCalc();
        // Maturity calculator object
        getmaturity = new GetMaturity(getApplicationContext(), s_dataBasePath);
        // Arrays init
        try {
            // If any of these steps throws, the rest are skipped and the form is left partly set
            // up without listeners.
            initArrays();
            initFields();
            addListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Action bar with home navigation
        try {
            actionBar = getActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If a plan comparison is requested, calculate its premiums and return them
        try {
            Intent intent = getIntent();
            CompareModel compare_result = (CompareModel) intent
                    .getSerializableExtra("PlanCompare");
            // In compare mode the activity computes yearly and half-yearly premiums for the
            // passed-in details, returns them with RESULT_OK and finishes without showing the
            // form. initPPTSpinner() must run first so getPpt() has a selection to read.
            if (compare_result != null) {
                planModel.setPlanNo(compare_result.getPlanNo());
                planModel.setAge(compare_result.getAge());
                planModel.setTerm(compare_result.getTerm());
                planModel.setSumAssured(compare_result.getSumAssured());
                planModel.setMode("Yearly");
                initPPTSpinner();
                compare_result.setPpt(getPpt());
                planModel.setPpt(compare_result.getPpt());
                planModel.setSumDAB(compare_result.getSumDAB());
                premiumCalculator.resetPremiumCalculator();
                getpremium("All");
                compare_result.setYearlyPremium(yearly_pre);
                compare_result.setHalfYearlyPremium(halfyearly_pre);
                compare_result.setQuarterlyPremium(quarterly_pre);
                compare_result.setMonthlyPremium(monthly_pre);
                compare_result.setOpen(false);
                // GST for the first and second year is copied only when exactly two tax rates are
                // defined.
                if (((DefaultValues) defVal).getServiceTax().length == 2) {
                    compare_result.setFirstYearGst(((DefaultValues) defVal)
                            .getServiceTax()[0]);
                    compare_result.setSecondYearGst(((DefaultValues) defVal)
                            .getServiceTax()[1]);
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Result", compare_result);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize the ageTxt arrays
     */
    private void initArrays() {
        minAge = ((DefaultValues) defVal).getAgeMin();
        maxAge = ((DefaultValues) defVal).getAgeMax();
        // One entry per whole age, inclusive of both ends, e.g. 18 to 65 gives 48 items; maxAge
        // below minAge makes a negative size and throws.
        arrAge = new String[maxAge - minAge + 1];
        int j = 0;
        for (int i = minAge; i <= maxAge; i++) {
            arrAge[j] = String.valueOf(i);
            j++;
        }
    }

    /**
     * Initialize all the gui variables
     */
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
        adapterAge = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arrAge);
        adapterAge
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAge.setAdapter(adapterAge);
        addItemsOnSpinnerMode(spinnerMode);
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
        txtBonus = (EditText) findViewById(R.id.bonus_etxt);
        txtBonus.setText("0");
        txtDate = (EditText) findViewById(R.id.dob_eTxt);
        dateBtn = (ImageButton) findViewById(R.id.datePic);
        txtFab = (EditText) findViewById(R.id.fab_etxt);
        txtFab.setText("0");
        btnBack = (Button) findViewById(R.id.button1);
    }

    /**
     * Add all the listeners on the gui elements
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

    /**
     * Calculates the premium on the user-entered details
     * Launches Term presentation page
     * Passes the arguments required for the presentation
     */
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
        Intent intent = new Intent(getBaseContext(), Presentation_Activity.class);
        Bundle bundle = new Bundle();
        validator.validateSum(getSumAssured());
        planModel.setAgeExtra(getExtraAge());
        planModel.setSumDAB(getDABSum());
        planModel.setSumTR(getTRSum());
        planModel.setSumCIR(getCIRSum());
        oldSumAssured = getSumAssured();
        getpremium(getMode());
        // Premiums are computed before this check so the result screen always receives fresh
        // figures; an age or sum of zero is rejected even when the flags say they are valid.
        if (planModel.isSAValidated() && planModel.isAgeValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()
                && getAge() != 0 && getSumAssured() != 0) {
            // A CIR sum below the plan minimum means the rider is dropped, so the calculator is
            // reset before its premium is read again for the "basic" and "daily" entries.
            if (getCIRSum() < ((DefaultValues) defVal).getCIRMin())
                premiumCalculator.resetPremiumCalculator();
            bundle.putString("plan", plan_n.getplanname(plan));
            bundle.putString("name", getName());
            bundle.putInt("ageTxt", getAge());
            bundle.putInt("term", getTerm());
            bundle.putInt("ppt", getPpt());
            // Amounts are narrowed to int for the bundle; values above Integer.MAX_VALUE would
            // wrap.
            bundle.putInt("sum", (int) getSumAssured());
            bundle.putInt("dab", (int) getDABSum());
            bundle.putInt("term_rider", (int) getTRSum());
            bundle.putInt("cir", (int) getCIRSum());
            bundle.putString("pwb_cir", getPwb_cir());
            bundle.putString("pwb", "N/A");
            bundle.putDouble("taxFirstYr", ((DefaultValues) defVal).getServiceTax()[0]);
            bundle.putDouble("taxSubYr", ((DefaultValues) defVal).getServiceTax()[1]);
            bundle.putInt("yearly", yearly_pre);
            bundle.putInt("half_yearly", halfyearly_pre);
            bundle.putInt("quarterly", quarterly_pre);
            bundle.putInt("monthly", monthly_pre);
            bundle.putInt("sess", sss_pre);
            bundle.putInt("yearlypremium", yearly_pre);
            // The yearly figures are priced afresh, not on the rider total cached for the chosen mode.
            premiumCalculator.resetPremiumCalculator();
            bundle.putInt("basic", getYearlyPremiumWithoutTax());
            bundle.putInt("daily", getDailyPremium());
            bundle.putString("plan_no", plan_no);
            bundle.putString("mode", getMode());
            bundle.putInt("bonus", getTotalBonus());
            bundle.putInt("fab", getTotalFab());
            // Compares references, not contents. This works only because the spinner items are the
            // "YES"/"NO" literals added in addItemsOnSpinner(), which are interned; a value from
            // any other source would always fall to "N/A".
            if (getReturnOption() == "YES")
                bundle.putString("totalreturn",
                        String.valueOf(getTotalReturn()));
            else
                bundle.putString("totalreturn", "N/A");
            if (getMedicalOption() == "YES")
                bundle.putString("medical", getMedicalReq());
            else
                bundle.putString("medical", "N/A");
            intent.putExtras(bundle);
            startActivity(intent);
            // Initialize premiums
            yearly_pre = 0;
            halfyearly_pre = 0;
            quarterly_pre = 0;
            monthly_pre = 0;
            sss_pre = 0;
        } else
            Toast.makeText(getApplicationContext(),
                    "Some values are Invalid.Enter right values.",
                    Toast.LENGTH_SHORT).show();
    }

    // Create options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_plan_details, menu);
        return true;
    }

    // Listener for selection of option menu, plan detail & home
    // PlanDetailActivity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menu_item_id = item.getItemId();
        if (menu_item_id == R.id.plan_details) {
            Intent intent = new Intent(getBaseContext(),
                    PlanDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("plan", String.valueOf(plan));
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            if (menu_item_id == android.R.id.home)
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Initialize the ppt spinner
     */
    private void initPPTSpinner() {
        ((DefaultValues) defVal).setPpt();
        String[] ppt = ((DefaultValues) defVal).getPpt();
        ArrayAdapter<String> adapterPPT = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, ppt);
        adapterPPT
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPPT.setAdapter(adapterPPT);
    }

    /**
     * Initialize the term spinner
     */
    private void initTermSpinner() {
        ((DefaultValues) defVal).setTerms();
        String[] terms = ((DefaultValues) defVal).getTerms();
        ArrayAdapter<String> adapterTerms = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, terms);
        adapterTerms
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTerm.setAdapter(adapterTerms);
    }

    /**
     * @param selectedMode passed selected mode
     */
    private void setModeYears(String selectedMode) {
        if (selectedMode.equalsIgnoreCase("Yearly")) {
            years = 1;
            modeFactor = 1;
        } else if (selectedMode.equalsIgnoreCase("Half Yearly")) {
            years = 0.5;
            modeFactor = 2;
        } else if (selectedMode.equalsIgnoreCase("Quarterly")) {
            years = 0.25;
            modeFactor = 4;
        } else if (selectedMode.equalsIgnoreCase("Monthly")) {
            // One-twelfth of a year; the three monthly variants share it with a factor of 12. An
            // unknown mode leaves the previous years and modeFactor in place.
            years = 0.08333333333333333;
            modeFactor = 12;
        } else if (selectedMode.equalsIgnoreCase("Monthly ECS")) {
            years = 0.08333333333333333;
            modeFactor = 12;
        } else if (selectedMode.equalsIgnoreCase("SSS")) {
            years = 0.08333333333333333;
            modeFactor = 12;
        }
        planModel.setModeYears(years);
    }

    /**
     * @return get premium without tax for yearly premium
     */
    private int getYearlyPremiumWithoutTax() {
        mode = "Yearly";
        planModel.setMode(mode);
        // Compares references, not contents. The literal "Yearly" is interned, so this only skips
        // setModeYears() when oldMode was last set from the same literal.
        if (oldMode != mode) {
            setModeYears(mode);
            oldMode = mode;
        }
        return premiumCalculator.getPremiumWithoutTax();
    }

    /**
     * @param mode Pass the mode you want to calculate premium on
     * @return Returns the premium according to the entered details
     */
    private int getPremiumByMode(String mode) {
        int premium;
        planModel.setMode(mode);
        // Reference comparison as above; setModeYears() is cheap and also refreshes modeFactor, so
        // running it again is harmless.
        if (oldMode != mode) {
            setModeYears(mode);
            oldMode = mode;
        }
        premium = premiumCalculator.getTotalPremium();
        return premium;
    }

    /**
     * @param mode Pass the mode you get premium for
     */
    public void getpremium(String mode) {
        if (mode.equalsIgnoreCase("Yearly"))
            yearly_pre = getPremiumByMode("Yearly");
        else if (mode.equalsIgnoreCase("Half Yearly")) {
            halfyearly_pre = getPremiumByMode("Half Yearly");
        } else {
            // "All" and any unrecognised mode land here. The calculator is reset after each mode
            // so the half-yearly figure is not computed from state left by the yearly run.
            // Quarterly and monthly premiums are never filled here and stay at their previous
            // values.
            yearly_pre = getPremiumByMode("Yearly");
            premiumCalculator.resetPremiumCalculator();
            halfyearly_pre = getPremiumByMode("Half Yearly");
            premiumCalculator.resetPremiumCalculator();
        }
    }

    /**
     * @param flag pass true and false to enable and disable the
     *             plan parameters respectively
     */
    private void enableDisableCIR(boolean flag) {
        txtSumCIR.setEnabled(flag);
        txtSumCIR.setFocusable(flag);
        txtSumCIR.setFocusableInTouchMode(flag);
    }

    /**
     * @param flag pass true and false to enable and disable the
     *             plan parameters respectively
     */
    private void enableDisableTR(boolean flag) {
        txtSumTR.setEnabled(flag);
        txtSumTR.setFocusable(flag);
        txtSumTR.setFocusableInTouchMode(flag);
    }

    /**
     * @param flag pass true and false to enable and disable the
     *             plan parameters respectively
     */
    private void enableDisableDAB(boolean flag) {
        txtSumDAB.setEnabled(flag);
        txtSumDAB.setFocusable(flag);
        txtSumDAB.setFocusableInTouchMode(flag);
    }

    /**
     * Validate the entered sum assured and then enable to disable the
     * plan parameters
     */
    private void validateSumAssured() {
        long sa = getSumAssured();
        // Skips revalidation when the sum is unchanged, and until the term spinner has loaded,
        // because validation depends on the selected term.
        if (oldSumAssured != sa && spinnerTerm.getSelectedItem() != null) {
            validator.validateSumAssured(sa);
            if (planModel.isSAValidated() == false) {
                // Focus is requested through post() so it runs after the current focus change
                // finishes; calling it directly inside the focus callback would be overridden.
                txtSumAssured.post(new Runnable() {
                    @Override
                    public void run() {
                        txtSumAssured.requestFocus();
                    }
                });
                return;
            } else {
                // The TR field is disabled below the TR minimum, but the call two lines down
                // re-enables it according to planModel.isEnableTR(), so the model's flag has the
                // last word.
                if (getSumAssured() < ((DefaultValues) defVal).getTRMin()) {
                    enableDisableTR(false);
                }
                enableDisableDAB(planModel.isEnableDAB());
                setDABValue(String.valueOf(planModel.getSumDAB()));
                enableDisableTR(planModel.isEnableTR());
                setTRValue(String.valueOf(planModel.getSumTR()));
                enableDisableCIR(planModel.isEnableCIR());
                setCIRValue(String.valueOf(planModel.getSumCIR()));
                planModel.setFABColumn(sa);
                // Rider values were just reset from the model's defaults, so they are marked valid
                // until the user edits them.
                planModel.setDABValidated(true);
                planModel.setTRValidated(true);
                planModel.setCIRValidated(true);
                planModel.setPpt(getPpt());
                oldSumAssured = sa;
            }
        }
    }

    // Set the bonus for the plan
    private void setBonusValue() {
        ((DefaultValues) defVal).resetBonus();
        int bonus = ((DefaultValues) defVal).getBonus();
        txtBonus.setText(String.valueOf(bonus));
    }

    // Set the fab for the plan
    private void setFABValue() {
        ((DefaultValues) defVal).resetFab();
        int fab = ((DefaultValues) defVal).getFab();
        txtFab.setText(String.valueOf(fab));
    }

    /**
     * Validate the ageTxt and enable/disable the fields
     */
    private void validateAge() {
        validator.validateAge(getAge());
        enableDisableDAB(planModel.isEnableDAB());
        // setDABValue() fires the text watcher, which clears the validated flag for any non-"0"
        // value; the flag is saved before and restored after so a default refill does not count as
        // a user edit. The same applies to TR and CIR below.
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

    /**
     * Validate teh critical illness rider
     */
    private void validateCIR() {
        long cir = getCIRSum();
        validator.validateCIR(cir);
        if (planModel.isCIRValidated() == false) {
            txtSumCIR.post(new Runnable() {
                @Override
                public void run() {
                    txtSumCIR.requestFocus();
                }
            });
        } else if (oldSumCIR != cir && planModel.isCIRValidated()) {
            oldSumCIR = cir;
        }
        // With no CIR sum the PWB option is reset to its first item, keeping it consistent with
        // the check in onItemSelected().
        if (cir == 0)
            spinnerPWB.setSelection(0);
    }

    /**
     * Validate the disability rider
     */
    private void validateDAB() {
        long dab = getDABSum();
        validator.validateDAB(dab);
        if (planModel.isDABValidated() == false) {
            txtSumDAB.post(new Runnable() {
                @Override
                public void run() {
                    txtSumDAB.requestFocus();
                }
            });
        } else if (oldSumDab != dab && planModel.isDABValidated()) {
            oldSumDab = dab;
        }
    }

    /**
     * Validate the term rider
     */
    private void validateTR() {
        long tr = getTRSum();
        validator.validateTR(tr);
        if (planModel.isTRValidated() == false) {
            txtSumTR.post(new Runnable() {
                @Override
                public void run() {
                    txtSumTR.requestFocus();
                }
            });
        } else if (oldSumTR != tr && planModel.isTRValidated()) {
            oldSumTR = tr;
        }
    }

    /**
     * @return Return the plan of the activity
     */
    public int getPlan() {
        return plan;
    }

    /**
     * @return Returns the user-selected mode
     */
    public String getMode() {
        return spinnerMode.getSelectedItem().toString();
    }

    /**
     * @return Returns the option of critical illness wave-of-premium
     */
    private String getPwb_cir() {
        return spinnerPWB.getSelectedItem().toString();
    }

    /**
     * @return Returns the option of Return
     */
    private String getReturnOption() {
        return spinnerReturn.getSelectedItem().toString();
    }

    /**
     * @return Returns the Medical Option
     */
    private String getMedicalOption() {
        return spinnerMedical.getSelectedItem().toString();
    }

    /**
     * @return Returns the Medical requirements for the entered details
     */
    private String getMedicalReq() {
        String req = medical_req.MedicalRequirements(plan,
                String.valueOf(getSumAssured()), String.valueOf(getTRSum()),
                String.valueOf(getAge()), String.valueOf(getAge()));
        // An empty requirement string is shown as "N/A".
        if (req.length() >= 1)
            return req;
        else
            return "N/A";
    }

    /**
     * @return Returns the ageTxt spinner value
     */
    public int getAge() {
        return Integer.parseInt(spinnerAge.getSelectedItem().toString());
    }

    /**
     * @return Returns the selected extra premium ageTxt
     */
    public String getExtraAge() {
        return spinnerAgeExtra.getSelectedItem().toString();
    }

    /**
     * @return Returns the name of the user
     */
    private String getName() {
        EditText txtName = (EditText) findViewById(R.id.name_etxt);
        if (txtName.getText() != null)
            return txtName.getText().toString();
        else
            return "";
    }

    /**
     * Reverse calculates the sum from premium or maturity
     */
    private void CalculateSumAssured() {
        long sum = 0;
        // The branch is chosen by substring of the spinner text ("Sum", "Premium", "Maturity");
        // renaming those options breaks the match and leaves the sum unchanged.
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
            // The entered amount is a premium per instalment; multiplying by modeFactor gives the
            // annual premium the reverse calculation expects, e.g. 2,500 half-yearly × 2 = 5,000 a
            // year.
            planModel.setEntered_sum(getEnteredSum() * modeFactor);
            sum = premiumCalculator.calculateReverseSum();
            // A reverse-calculated sum at or below the plan minimum is raised to that minimum, so
            // validation never sees a smaller value from this path.
            setSumAssured(sum <= ((DefaultValues) defVal).getSumAssuredMin() ? ((DefaultValues) defVal)
                    .getSumAssuredMin() : sum);
            validateSumAssured();
        } else if (getSumOptionValue().contains("Maturity")) {
            sum = getmaturity.getSumFromMaturity(plan, getEnteredSum(),
                    getTerm(), getBonus(), getFab());
            setSumAssured(sum <= ((DefaultValues) defVal).getSumAssuredMin() ? ((DefaultValues) defVal)
                    .getSumAssuredMin() : sum);
            validateSumAssured();
        }
        // The FAB column depends on the final sum assured, so it is refreshed after every branch,
        // including when no option matched.
        planModel.setFABColumn(getSumAssured());
        setFABValue();

    }

    /**
     * @param assured Sets the sum assured
     */
    private void setSumAssured(long assured) {
        sumAssured = assured;
    }

    /**
     * @return Returns the sum assured for which the premium is to be calculated
     */
    private long getSumAssured() {
        return sumAssured;
    }

    /**
     * @return Returns the entered premium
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

    /**
     * @return Returns the selected option either premium, sum-Assured, maturity
     */
    private String getSumOptionValue() {
        return spinnerSumOption.getSelectedItem().toString();
    }

    /**
     * Sets the option either premium, sum-Assured, maturity
     */
    private void setSumOption() {
        if (getSumOptionValue().contains("Sum"))
            sumHead_tv.setText(getResources().getString(R.string.sum_assured));
        else if (getSumOptionValue().contains("Premium"))
            sumHead_tv.setText(getResources().getString(R.string.premium));
        else if (getSumOptionValue().contains("Maturity"))
            sumHead_tv.setText(getResources().getString(R.string.maturity_amnt));
        // Switching between sum, premium and maturity input resets both the text and the stored
        // sum, because the number means something different under each option.
        txtSumAssured.setText("");
        setSumAssured(0);
    }

    /**
     * @return Returns the disability rider with the value entered
     */
    private long getDABSum() {
        long sum = 0;
        try {
            sum = Long.parseLong(txtSumDAB.getText().toString());
        } catch (Exception e) {
        }
        return sum;
    }

    /**
     * @return Returns the term rider with the value entered
     */
    private long getTRSum() {
        long sum = 0;
        try {
            sum = Long.parseLong(txtSumTR.getText().toString());
        } catch (Exception e) {
        }
        return sum;
    }

    /**
     * @return Returns the critical illness rider with the value entered
     */

    private long getCIRSum() {
        long sum = 0;
        try {
            sum = Long.parseLong(txtSumCIR.getText().toString());
        } catch (Exception e) {
        }
        return sum;
    }

    /**
     * @return Returns the user selected term value
     */
    private int getTerm() {
        return Integer.parseInt(spinnerTerm.getSelectedItem().toString());
    }

    /**
     * @return Returns the fab value for particular sum assured and plan condition
     */
    private int getFab() {
        int fab_v = 0;
        try {
            fab_v = Integer.parseInt(txtFab.getText().toString());
        } catch (Exception e) {
        }
        return fab_v;
    }

    /**
     * @return Returns the ppt selected by the user
     */
    private int getPpt() {
        return Integer.parseInt(spinnerPPT.getSelectedItem().toString());
    }

    /**
     * @return Returns the total bonus for the sum assured over the term
     */
    private int getTotalBonus() {
        // The cast applies to getSumAssured() before division, so the arithmetic is integer
        // throughout: 250,000 / 1000 = 250 units, × 20 years × bonus 40 = 200,000.
        return (int) getSumAssured() / 1000 * getTerm()
                * getBonus();
    }

    /**
     * @return Returns the bonus for policy maturity
     */
    private int getBonus() {
        int bonus = 0;
        try {
            bonus = Integer.parseInt(txtBonus.getText().toString());
        } catch (Exception e) {
        }
        return bonus;
    }

    /**
     * @return Returns the final fab amount corresponding to policy maturity
     */
    private int getTotalFab() {
        // Integer division: a sum of 250,500 counts as 250 units, so any part below 1000 earns no
        // FAB.
        return (int) getSumAssured() / 1000
                * ((DefaultValues) defVal).getFab();

    }

    /**
     * @return Returns the total return amount at maturity
     */
    private int getTotalReturn() {
        return (int) getmaturity.maturitycalc(plan_no, getSumAssured(), getAge(),
                getTerm(), planModel.getMode(), yearly_pre, monthly_pre,
                getPpt(), 0, getBonus());
    }

    /**
     * @return Returns the daily premium corresponding to the total premium
     */
    private int getDailyPremium() {
        // Integer division of the total premium by 365, truncated; e.g. 10,000 gives 27.
        return (int) (premiumCalculator.getTotalPremium() / 365);
    }

    /**
     * @return Returns the date of birth
     */
    private String getDateOfBirth() {
        return txtDate.getText().toString();
    }

    /**
     * @param val Sets the disability rider value
     */
    private void setDABValue(String val) {
        txtSumDAB.setText(val);
    }

    /**
     * @param val Sets the term rider value
     */
    private void setTRValue(String val) {
        txtSumTR.setText(val);
    }

    /**
     * @param val Sets the critical illness rider value
     */
    private void setCIRValue(String val) {
        txtSumCIR.setText(val);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btnBack.getId()) {
            // Back doubles as "calculate": the date of birth must fall within the age range first,
            // and an unvalidated sum is derived before calculating.
            if (calculation.Utilities.isDateValidate(plan, getDateOfBirth(), minAge, maxAge)) {
                if (planModel.isSAValidated())
                    Calculate();
                else {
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
            Bundle b = new Bundle();
            b.putString("plan", String.valueOf(plan));
            intent.putExtras(b);
            startActivity(intent);
        } else if (v.getId() == dateBtn.getId()) {
            showDialog(DATE_DIALOG_ID);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        if (parent.getId() == spinnerMode.getId()) {
            mode = getMode();
            // oldMode is overwritten only once the term spinner has a selection, so a mode picked
            // before the terms load is not recorded.
            if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
                oldMode = mode;
                setModeYears(mode);
            }
        } else if (parent.getId() == spinnerTerm.getId()) {
            term = getTerm();
            planModel.setTerm(term);
            // PPT options depend on the term, so the PPT spinner is rebuilt and the model's PPT
            // reread before bonus and FAB are refreshed from the new term.
            initPPTSpinner();
            ppt = getPpt();
            planModel.setPpt(ppt);
            setBonusValue();
            setFABValue();
            if (validator.isTRApplicable()) {
                enableDisableTR(true);
                // Clearing focus here triggers onFocusChange for the sum field, which recalculates
                // the sum against the new term.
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
        } else if (parent.getId() == spinnerPWB.getId()) {
            boolean isPwbSelected = false;
            if (spinnerPWB.getSelectedItem().toString()
                    .equalsIgnoreCase("YES")) {
                // "YES" cannot stand without a CIR sum, so the selection is reverted to the first
                // item, which re-enters this listener.
                if (getCIRSum() == 0)
                    spinnerPWB.setSelection(0);
                else
                    isPwbSelected = true;
            }
            planModel.setChkPWBSelected(isPwbSelected);
        } else if (parent.getId() == spinnerAge.getId()) {
            planModel.setAge(getAge());
            planModel.setMode(getMode());
            validateAge();
            // Available terms depend on age, so the term spinner is rebuilt after the age is
            // validated; this in turn fires the term branch.
            initTermSpinner();
        } else if (parent.getId() == spinnerSumOption.getId()) {
            setSumOption();
        }
    }

    /**
     * @param addMedical Spinner on which you add medical
     */
    private void addItemsOnSpinner(Spinner addMedical) {
        List<String> list = new ArrayList<String>();
        list.add("YES");
        list.add("NO");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addMedical.setAdapter(dataAdapter);
    }

    /**
     * @param addMode Spinner on which you add mode
     */
    private void addItemsOnSpinnerMode(Spinner addMode) {
        List<String> list = new ArrayList<String>();
        list.add("All");
        list.add("Yearly");
        list.add("Half Yearly");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addMode.setAdapter(dataAdapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    // on focus changes calculate the premiums as per arguments
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == txtSumAssured.getId()) {
            // Leaving the sum field recalculates the sum only after the age has passed validation.
            if (!hasFocus && planModel.isAgeValidated()) {
                CalculateSumAssured();
            } else if (hasFocus)
                focusedView = txtSumAssured;
        } else if (v.getId() == txtSumDAB.getId()) {
            if (!hasFocus) {
                validateDAB();
            } else if (hasFocus)
                focusedView = txtSumDAB;
        } else if (v.getId() == txtSumTR.getId()) {
            if (!hasFocus)
                validateTR();
            else if (hasFocus)
                focusedView = txtSumTR;
        } else if (v.getId() == txtSumCIR.getId()) {
            if (!hasFocus)
                validateCIR();
            else if (hasFocus)
                focusedView = txtSumCIR;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker as current date
                Calendar cal = Calendar.getInstance();
                int currentYear = cal.get(Calendar.YEAR);
                int currentMonth = cal.get(Calendar.MONTH);
                int currentDay = cal.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, datePickerListener, currentYear,
                        currentMonth, currentDay);
        }
        return null;
    }

    /**
     * Gets the proper ageTxt from the date picked and selects it in the age spinner
     */
    private void getProperAge() {
        String age = dateCalc.getCurrentAge(plan, getDateOfBirth());
        // An out-of-range age only raises a toast. getPosition() returns -1 for an age not in
        // the adapter, which leaves the selection as it was, and parseInt throws when the age is not
        // numeric.
        if (Integer.parseInt(age) < minAge || Integer.parseInt(age) > maxAge) {
            Toast.makeText(
                    getApplicationContext(),
                    "Please select ageTxt between " + String.valueOf(minAge)
                            + " to " + String.valueOf(maxAge) + "", 0).show();
        }
        spinnerPos = adapterAge.getPosition(age);
        if (spinnerPos >= 0) spinnerAge.setSelection(spinnerPos);
    }

    // text watcher class
    class MyTextWatcher implements TextWatcher {
        private View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (view.getId() == txtSumAssured.getId()) {
                // Any edit to the main field invalidates the sum, so the next Back click routes
                // through CalculateSumAssured() before Calculate().
                planModel.setSAValidated(false);
                // Long.MIN_VALUE marks the sum as not yet derived from the field; getSumAssured()
                // then stays below the plan minimum, so validateSumAssured() below is skipped
                // until CalculateSumAssured() sets a real value.
                sumAssured = Long.MIN_VALUE;
                isSumInitlized = true;
                planModel.setFABColumn(getEnteredSum());
                setFABValue();
                if (getSumAssured() >= ((DefaultValues) defVal).getSumAssuredMin())
                    validateSumAssured();
            } else if (view.getId() == txtSumDAB.getId()) {
                // A "0" written into a rider field leaves its validated flag as it was, since zero
                // means the rider is not taken; any other text forces revalidation on focus loss.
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

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }
}
