/*
 * Runs a premium calculator screen for plan 102: spinners and text fields collect age, proposer
 * age, term, premium paying term, mode, sum assured and yes/no options, and the button sends the
 * computed premiums to Presentation_Activity. Every value is pushed into one PlanModel, and the
 * same instance is handed to the default-values source, the validator and the premium calculator.
 * Spinner choices cascade: picking an age or mode rebuilds the term list, and picking a term
 * rebuilds the PPT list and refreshes bonus and FAB. The sum assured is parsed lazily into a
 * cached field, which the text watcher clears on every edit. Calculate then validates, computes
 * premiums for the chosen mode, adds the PWB premium when selected, and builds the bundle.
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

/**
 * This file provides calculation for Plan.
 */
public class Ci_102 extends Activity implements
        View.OnFocusChangeListener, Spinner.OnItemSelectedListener,
        View.OnTouchListener, View.OnClickListener,
        TextView.OnEditorActionListener {
    /**
     * Age labels for the age spinner, one per whole age from defVal's minimum to maximum, filled
     * by initArrays.
     */
    private String[] arrAge;
    private EditText txtSumAssured, txtBonus, txtFab;
    String dbPath;
    private Spinner spinnerPWB, spinnerAge, spinnerProAge, spinnerTerm,
            spinnerPPT, spinnerReturn, spinnerMedical, spinnerMode;
    private PremiumCalculator premiumCalculator;
    private GetMaturity getmaturity;
    private MedicalReq medical_req;
    private GetPwb getpwb;
    private PlanModel planModel;
    private PlanValidator validator;
    private DefaultValues defVal;
    protected boolean isSumInitlized;
    private Button btnBack;
    private View focusedView;
    /**
     * Per-mode premiums filled by getpremium; only the chosen mode's field is set unless the mode
     * is "All", so the others stay at the zero Calculate gives them.
     */
    private double halfyearly_pre;
    private double yearly_pre;
    private double quarterly_pre;
    private double monthly_pre;
    private double sss_pre;
    private double single_pre;
    private String mode;
    /**
     * Installments per year matching years: 1, 2, 4 or 12, set by setModeYears.
     */
    private int modeFactor;
    private int plan;
    /**
     * Starts at -1 so a first non-negative sum differs from it and validateSumAssured runs the
     * validator.
     */
    private long oldSumAssured = -1;
    private int oldTerm = -1;
    private int term = 0;
    private int ppt = 0;
    /**
     * Last mode applied to the model; getPremiumByMode recomputes the mode years only when the
     * mode differs from this.
     */
    private String oldMode = "";
    /**
     * Long.MIN_VALUE means the sum field has not been parsed since the last edit; getSumAssured
     * parses and caches it.
     */
    private long sumAssured = Long.MIN_VALUE;
    /**
     * Fraction of a year one installment covers, passed to planModel.setModeYears.
     */
    private double years = 1.0;
    private String plan_no = "102";
    Plan_name plan_n = new Plan_name();
    TextView plan_tv;
    /**
     * Filled by getpwb.PWB; entries 0 to 4 are added to the yearly, half yearly, quarterly,
     * monthly and SSS premiums when PWB is "Yes".
     */
    double[] pwbprem = new double[7];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_child_pro);
        // The int plan number is used for the displayed name and the model; the string plan_no
        // carries the same number for the PWB and maturity calls.
        plan = 102;
        plan_tv = (TextView) findViewById(R.id.plan_no_txtv);
        plan_tv.setText(plan_n.getplanname(plan));
        // Points at the app's private databases directory, built from the package name.
        dbPath = "/data/data/" + getPackageName() + "/databases/";
        planModel = new PlanModel("RATES_CHILDREN", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, plan);
        defVal = new ValuesPlan(getApplicationContext(), dbPath, planModel);
        validator = new PlanValidator(getApplicationContext(), planModel,
                defVal);
        premiumCalculator = new PremiumCalculator(getApplicationContext(),
                defVal, planModel, validator);
        medical_req = new MedicalReq();
        getpwb = new GetPwb();
        getmaturity = new GetMaturity(getApplicationContext(), dbPath);
        // Any setup exception is only printed, so a failure in initFields leaves later fields
        // unset and addListeners not run.
        try {
            initArrays();
            initFields();
            addListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds arrAge from the inclusive age range; for example a range of 5 to 8 gives the four
     * labels "5" to "8".
     */
    private void initArrays() {
        int ageMin = defVal.getAgeMin();
        int ageMax = defVal.getAgeMax();
        arrAge = new String[ageMax - ageMin + 1];
        for (int i = 0, age = ageMin; age <= ageMax; age++, i++) {
            arrAge[i] = String.valueOf(age);
        }
    }

    private void initFields() {
        spinnerAge = (Spinner) findViewById(R.id.age_spinner);
        spinnerProAge = (Spinner) findViewById(R.id.pro_age_spinner);
        spinnerTerm = (Spinner) findViewById(R.id.term_spinner);
        spinnerPPT = (Spinner) findViewById(R.id.ppt_spinner);
        spinnerReturn = (Spinner) findViewById(R.id.c_return);
        spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
        spinnerMedical = (Spinner) findViewById(R.id.medical);
        spinnerPWB = (Spinner) findViewById(R.id.pwb_spinner);
        // Only the age spinner gets its list here; the term list comes later from initTermSpinner
        // and the PPT list from initPPTSpinner, when selections fire.
        ArrayAdapter dataAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, arrAge);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAge.setAdapter(dataAdapter);

        addItemsOnModeSpinner(spinnerMode);
        addItemsOnProAgeSpinner(spinnerProAge);
        addItemsOnSpinner(spinnerMedical);
        addItemsOnSpinner(spinnerReturn);

        txtSumAssured = (EditText) findViewById(R.id.sum_etxt);
        txtBonus = (EditText) findViewById(R.id.bonus_etxt);
        // Bonus and FAB start at "0", so getBonus reads 0 until a term is chosen and setBonusValue
        // fills it.
        txtBonus.setText("0");
        txtFab = (EditText) findViewById(R.id.fab_etxt);
        txtFab.setText("0");
        btnBack = (Button) findViewById(R.id.button1);
    }

    private void addListeners() {
        txtSumAssured.addTextChangedListener(new MyTextWatcher(txtSumAssured));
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

    /**
     * Builds the bundle for Presentation_Activity. The PPT and sum assured are validated before
     * premiums are computed. The premium fields are zeroed at the start of each run and
     * after a successful launch.
     */
    private void Calculate() {
        // A refused run leaves no premium behind for the next one.
        yearly_pre = 0;
        halfyearly_pre = 0;
        quarterly_pre = 0;
        monthly_pre = 0;
        sss_pre = 0;
        single_pre = 0;
        Intent intent = new Intent(getBaseContext(), Presentation_Activity.class);
        Bundle b = new Bundle();
        // The PPT goes into the model first so validation and the premium run see the current
        // selection.
        planModel.setPpt(getPpt());
        // Validation runs only if the sum changed; otherwise isSAValidated keeps its earlier
        // result.
        validateSumAssured();
        if (planModel.isSAValidated()) {
            oldSumAssured = getSumAssured();
        }
        // The calculator is cleared so the run starts without state from an earlier calculation.
        premiumCalculator.resetPremiumCalculator();
        // With the default mode "All" this fills all six premium fields; any other mode fills one.
        getpremium(getMode());
        // The PWB premiums are based on the ages, PPT and the premiums just computed; for a single
        // mode the unused premiums are zero here.
        pwbprem = getpwb.PWB(plan_no, getAge(), getProAge(), getPpt(), yearly_pre, halfyearly_pre, quarterly_pre, monthly_pre, sss_pre, sss_pre);
        // getSumAssured returns 0 for empty or non-numeric text, so such input always ends in the
        // toast.
        if (planModel.isSAValidated() && planModel.isAgeValidated()
                && (getSumAssured()) != 0) {
            premiumCalculator.resetPremiumCalculator();
            b.putString("plan", plan_n.getplanname(plan));
            b.putString("name", getName());
            b.putInt("ageTxt", getAge());
            b.putInt("term", getTerm());
            b.putInt("ppt", getPpt());
            b.putInt("sum", (int) getSumAssured());
            b.putInt("dab", 0);
            b.putInt("term_rider", 0);
            b.putInt("cir", 0);
            b.putString("pwb_cir", "N/A");
            b.putString("pwb", getPwb());
            // With PWB, each installment premium gets its matching rider amount before truncation;
            // for example 10000.7 plus 250.5 is sent as 10251. The single premium never gets a
            // rider amount.
            if (getPwb().equalsIgnoreCase("Yes")) {
                b.putInt("yearly", (int) (yearly_pre + pwbprem[0]));
                b.putInt("half_yearly", (int) (halfyearly_pre + pwbprem[1]));
                b.putInt("quarterly", (int) (quarterly_pre + pwbprem[2]));
                b.putInt("monthly", (int) (monthly_pre + pwbprem[3]));
                b.putInt("sess", (int) (sss_pre + pwbprem[4]));
                b.putInt("yearlypremium", (int) (yearly_pre + pwbprem[0]));
                b.putInt("single_pre", (int) single_pre);
            } else {
                b.putInt("yearly", (int) yearly_pre);
                b.putInt("half_yearly", (int) halfyearly_pre);
                b.putInt("quarterly", (int) quarterly_pre);
                b.putInt("monthly", (int) monthly_pre);
                b.putInt("sess", (int) sss_pre);
                b.putInt("yearlypremium", (int) yearly_pre);
                b.putInt("single_pre", (int) single_pre);
            }
            // Worked out from yearly_pre, so it is read before the fields are zeroed below.
            b.putInt("daily", getDailyPremium());
            b.putString("plan_no", plan_no);
            b.putString("mode", getMode());
            b.putInt("bonus", getTotalBonus());
            b.putInt("fab", getTotalFab());
            // Maturity return and medical requirements are computed only when their spinner shows
            // "YES".
            if (getReturnOption() == "YES")
                b.putString("totalreturn", String.valueOf(getTotalReturn()));
            else
                b.putString("totalreturn", "N/A");
            if (getMedicalOption() == "YES")
                b.putString("medical", getMedicalReq());
            else
                b.putString("medical", "N/A");
            intent.putExtras(b);
            startActivity(intent);
            // Zeroed after the launch so the next run starts from no premiums.
            yearly_pre = 0;
            halfyearly_pre = 0;
            quarterly_pre = 0;
            monthly_pre = 0;
            sss_pre = 0;
            single_pre = 0;
        } else {
            Toast toast = Toast.makeText(getApplicationContext(),
                    "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private void initPPTSpinner() {
        // defVal.setPpt recomputes the allowed PPT values from its current inputs before getPpt
        // reads them.
        defVal.setPpt();
        String spinnerArray[] = defVal.getPpt();
        ArrayAdapter dataAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, spinnerArray);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPPT.setAdapter(dataAdapter);
    }

    private void initTermSpinner() {
        // Same pattern as initPPTSpinner: recompute the terms in defVal, then rebuild the adapter.
        defVal.setTerms();
        String spinnerArray[] = defVal.getTerms();
        ArrayAdapter dataAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, spinnerArray);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTerm.setAdapter(dataAdapter);
    }

    /**
     * Maps a mode to its year fraction and installment count; for example "Quarterly" gives 0.25
     * and 4. Modes not listed, such as "All" or "Single", keep the previous values but still send
     * years to the model.
     */
    private void setModeYears(String mode) {
        if (mode.equalsIgnoreCase("Yearly")) {
            years = 1.0;
            modeFactor = 1;
        } else if (mode.equalsIgnoreCase("Half Yearly")) {
            years = 0.5;
            modeFactor = 2;
        } else if (mode.equalsIgnoreCase("Quarterly")) {
            years = 0.25;
            modeFactor = 4;
        } else if (mode.equalsIgnoreCase("Monthly")) {
            // One twelfth of a year; Monthly ECS and SSS use the same values.
            years = 0.08333333333333333;
            modeFactor = 12;
        } else if (mode.equalsIgnoreCase("Monthly ECS")) {
            years = 0.08333333333333333;
            modeFactor = 12;
        } else if (mode.equalsIgnoreCase("SSS")) {
            years = 0.08333333333333333;
            modeFactor = 12;
        }
        planModel.setModeYears(years);
    }

    /**
     * Sets the mode on the model, updates the mode years only on a change of mode, then asks the
     * calculator for the total premium.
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
     * Single mode is a one-payment case: the model gets mode "Single", the current term, PPT 1 and
     * one full year, so afterwards the model's PPT is 1.
     */
    private int getSinglePremium() {
        planModel.setMode("Single");
        planModel.setTerm(getTerm());
        planModel.setPpt(1);
        planModel.setModeYears(1);
        // Recording "Single" makes the next getPremiumByMode call see a changed mode and recompute
        // the mode years.
        if (oldMode != "Single")
            oldMode = "Single";
        return premiumCalculator.getSingleModePremium();
    }

    /**
     * Routes the mode to the matching premium field; a mode that matches no branch leaves all
     * fields unchanged.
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
        } else if (mode.equalsIgnoreCase("Single")) {
            single_pre = getSinglePremium();
        } else if (mode.equalsIgnoreCase("All")) {
            // For "All" the calculator is reset after each mode so one mode's result does not
            // carry into the next; the last call leaves the model in Single mode.
            yearly_pre = getPremiumByMode("Yearly");
            premiumCalculator.resetPremiumCalculator();
            halfyearly_pre = getPremiumByMode("Half Yearly");
            premiumCalculator.resetPremiumCalculator();
            quarterly_pre = getPremiumByMode("Quarterly");
            premiumCalculator.resetPremiumCalculator();
            monthly_pre = getPremiumByMode("Monthly");
            premiumCalculator.resetPremiumCalculator();
            sss_pre = getPremiumByMode("SSS");
            premiumCalculator.resetPremiumCalculator();
            single_pre = getSinglePremium();
            premiumCalculator.resetPremiumCalculator();
        }
    }

    /**
     * Does nothing until the term spinner has a selection, because the term list is filled only
     * after an age or mode choice.
     */
    private void validateSumAssured() {
        final long sumAssured = getSumAssured();
        if (oldSumAssured != sumAssured && spinnerTerm.getSelectedItem() != null) {
            validator.validateSumAssured(sumAssured);
            if (!planModel.isSAValidated()) {
                // Focus is requested through post so it runs after the current event, such as the
                // focus change that started this call, has finished.
                txtSumAssured.post(new Runnable() {
                    @Override
                    public void run() {
                        txtSumAssured.requestFocus();
                    }
                });
            } else {
                // A valid sum also marks the DAB, TR and CIR checks as passed and refreshes the
                // PPT.
                planModel.setDABValidated(true);
                planModel.setTRValidated(true);
                planModel.setCIRValidated(true);
                planModel.setPpt(getPpt());
                oldSumAssured = sumAssured;
            }
        }
    }

    private void setBonusValue() {
        // resetBonus recomputes the bonus in defVal before it is read and shown.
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
        return plan;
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

    /**
     * The same sum and age are passed for both pairs of arguments; an empty result is shown as
     * "N/A".
     */
    private String getMedicalReq() {
        String c = medical_req.MedicalRequirements(
                String.valueOf(getSumAssured()), String.valueOf(getSumAssured()),
                String.valueOf(getAge()), String.valueOf(getAge()));
        if (c.length() >= 1)
            return c;
        else
            return "N/A";
    }

    public int getAge() {
        // Throws if the age spinner has no selection.
        return Integer.parseInt(spinnerAge.getSelectedItem()
                .toString());
    }

    public int getProAge() {
        return Integer.parseInt(spinnerProAge.getSelectedItem()
                .toString());
    }

    private String getName() {
        String name = "";
        // The name field is looked up on every call instead of being kept in a field.
        EditText Ename = (EditText) findViewById(R.id.name_etxt);
        if (Ename.getText() != null)
            name = Ename.getText().toString();

        return name;
    }

    /**
     * Parses once and caches until the text watcher clears the cache; for example "250000" gives
     * 250000 and "" or "abc" gives 0.
     */
    private long getSumAssured() {
        if (sumAssured == Long.MIN_VALUE)
            try {
                sumAssured = Long.parseLong(txtSumAssured.getText().toString());
            } catch (Exception e) {
                sumAssured = 0;
            }
        return sumAssured;
    }

    private int getTerm() {
        return Integer
                .parseInt(spinnerTerm.getSelectedItem().toString());
    }

    private int getPpt() {
        return Integer
                .parseInt(spinnerPPT.getSelectedItem().toString());
    }

    private int getTotalBonus() {
        // The cast binds before the division, so the sum is truncated to int, then divided by 1000
        // in integer arithmetic; for example 250500 gives 250, and term 15 with bonus 40 gives
        // 150000.
        return (int) getSumAssured() / 1000 * getTerm() * getBonus();
    }

    private int getBonus() {
        int bonus = 0;
        // Non-numeric bonus text counts as 0.
        try {
            bonus = Integer.parseInt(txtBonus.getText().toString());
        } catch (Exception e) {
        }
        return bonus;
    }

    private int getTotalFab() {
        // Same per-thousand rule, using defVal's FAB value rather than the FAB text field.
        return (int) getSumAssured() / 1000 * defVal.getFab();
    }

    private int getTotalReturn() {
        // The mode comes from the model, which is "Single" after an "All" or "Single" run.
        return (int) getmaturity.maturitycalc(plan_no, getSumAssured(), getAge(),
                getTerm(), planModel.getMode(), yearly_pre, monthly_pre, getPpt(), 0, getBonus());
    }

    private int getDailyPremium() {
        if (getPwb().equalsIgnoreCase("Yes")) {
            // The sum is cast before dividing, and the division is integer; for example 10251.2
            // becomes 10251, and 10251 / 365 is 28.
            return (int) (yearly_pre + pwbprem[0]) / 365;
        }
        // Without PWB the calculator's total is asked for again and divided by 365 in integer
        // arithmetic.
        return premiumCalculator.getTotalPremium() / 365;
    }

    @Override
    public void onClick(View v) {
        // The button is the only view given this listener; it runs the whole calculation.
        if (v.getId() == btnBack.getId()) {
            Calculate();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Mode changes act only after the term spinner has a selection; they then rebuild the term
        // list for the new mode years.
        if (parent.getId() == spinnerMode.getId()) {
            mode = getMode();
            if (oldMode != mode && spinnerTerm.getSelectedItem() != null) {
                oldMode = mode;
                setModeYears(mode);
                planModel.setMode(getMode());
                initTermSpinner();
            }
        } else if (parent.getId() == spinnerTerm.getId()) {
            // A term choice rebuilds the PPT list, then reads the PPT from the new adapter's
            // current selection, and refreshes bonus and FAB for the new term.
            term = getTerm();
            planModel.setTerm(term);
            initPPTSpinner();
            ppt = getPpt();
            planModel.setPpt(ppt);
            setBonusValue();
            setFABValue();
            if (oldTerm != term) {
                oldTerm = term;
            }
        } else if (parent.getId() == spinnerPWB.getId()) {
            // The model's PWB flag is true only for "YES", matched without regard to case.
            boolean chkPWBSelected = spinnerPWB.getSelectedItem().toString()
                    .equalsIgnoreCase("YES") ? true : false;
            planModel.setChkPWBSelected(chkPWBSelected);
        } else if (parent.getId() == spinnerAge.getId()) {
            // Age and mode go into the model before validation, and the term list is rebuilt for
            // the new age.
            planModel.setAge(getAge());
            planModel.setMode(getMode());
            validateAge();
            initTermSpinner();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Fills the medical and return spinners with "YES" first, which Calculate compares against.
     */
    private void addItemsOnSpinner(Spinner spinner) {
        List<String> list = new ArrayList<String>();
        list.add("YES");
        list.add("NO");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    /**
     * "All" is listed first, so by default Calculate computes every mode.
     */
    private void addItemsOnModeSpinner(Spinner spinner) {
        List<String> list = new ArrayList<String>();
        list.add("All");
        list.add("Yearly");
        list.add("Half Yearly");
        list.add("Quarterly");
        list.add("Monthly");
        list.add("SSS");
        list.add("Single");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    private void addItemsOnProAgeSpinner(Spinner spinner) {
        List<String> list = new ArrayList<String>();
        // Proposer ages 18 to 50 inclusive, 33 entries.
        int i = 18;
        while (i <= 50) {
            list.add(String.valueOf(i));
            i++;
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == txtSumAssured.getId()) {
            // Leaving the sum field validates it, but only after the age has been validated.
            if (!hasFocus && planModel.isAgeValidated()) {
                validateSumAssured();
            } else if (hasFocus) {
                focusedView = txtSumAssured;
            }
        }
    }

    /**
     * After each edit to the sum field it marks the sum as not validated, clears the cached sum so
     * the next read parses the new text, and refreshes the FAB from the new sum.
     */
    class MyTextWatcher implements TextWatcher {
        private View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (view.getId() == txtSumAssured.getId()) {
                planModel.setSAValidated(false);
                sumAssured = Long.MIN_VALUE;
                isSumInitlized = true;
                planModel.setFABColumn(getSumAssured());
                setFABValue();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false lets the default editor action handling proceed.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the view handle the touch as usual.
        return false;
    }
}
