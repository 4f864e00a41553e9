/*
 * Collects a visa applicant's family details in one form and posts them as a single JSON string:
 * current residence, father, mother and one child. The father, mother and child sections start
 * collapsed and open or close when their header is tapped. Text fields take typed input, while
 * choice fields open a list or date picker through the one onClick handler. Tapping the save text
 * in the title bar runs submit, which checks every field in a fixed order and stops at the first
 * empty one with a prompt. Otherwise submit builds the body, using relative for each person, and
 * sends it through HttpManager; personId comes in through the launching Intent and is written into
 * the body several times.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.beans.FamilyVoBean;
import com.soltelor.visa.listeners.EmojiTextWatcher;
import com.tellerex.yyblib.remote.ReqCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyinfoActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Filled from the Intent extras in onCreate. dataTitle becomes the title bar text, and
	 * personId is copied into the request body, both at the top level and into each relative's
	 * "llVisaFamilyPerson".
	 */
	String dataId, dataTitle, personId;
	@BindView(R.id.titlebar_right)
    LinearLayout titlebar_right;
	/**
	 * These are the three section headers; each one's selected state doubles as the record of
	 * whether its section below is shown.
	 */
	@BindView(R.id.info_father_open)
    TextView info_father_open;
	@BindView(R.id.info_mother_open)
    TextView info_mother_open;
	@BindView(R.id.info_child_open)
    TextView info_child_open;
	/**
	 * These are the bodies of the three sections. All three start GONE in initView, yet submit
	 * still requires every field inside them, so the user has to open each one before a save can
	 * go through.
	 */
	@BindView(R.id.info_father)
    LinearLayout info_father;
	@BindView(R.id.info_mother)
    LinearLayout info_mother;
	@BindView(R.id.info_child)
    LinearLayout info_child;
	@BindView(R.id.titlebar_left)
    LinearLayout titlebar_left;
	@BindView(R.id.titlebar_lefti)
    ImageView titlebar_lefti;
	@BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;
	@BindView(R.id.titlebar_text)
    TextView titlebar_text;
	@BindView(R.id.titlebar_rightt)
    TextView titlebar_rightt;
	/**
	 * Besides being passed to setStatuTop, this view supplies the window token that onClick uses
	 * to hide the soft keyboard.
	 */
	@BindView(R.id.main_statuTop)
    View main_statuTop;
	//我的现居住地
	@BindView(R.id.info_country)
	TextView info_country; //国家
	@BindView(R.id.info_city)
	TextView info_city; //城市
	@BindView(R.id.info_address)
	EditText info_address; //地址
	@BindView(R.id.info_number)
	EditText info_number; //电话
	//我的父亲
	@BindView(R.id.info_lastname)
	EditText info_lastname ;
	@BindView(R.id.info_firstname)
	EditText info_firstname ;
	@BindView(R.id.info_lastname_py)
	EditText info_lastname_py ;
	@BindView(R.id.info_firstname_py)
	EditText info_firstname_py ;
	@BindView(R.id.info_birthday)
	TextView info_birthday ;
	@BindView(R.id.info_homecountry)
	TextView info_homecountry ;
	@BindView(R.id.info_life)
	TextView info_life ;
	@BindView(R.id.info_married)
	TextView info_married ;
	@BindView(R.id.info_live)
	TextView info_live ;
	@BindView(R.id.info_city_f)
	TextView info_city_f ;
	@BindView(R.id.info_address_f)
	EditText info_address_f ;
	@BindView(R.id.info_work_name)
	EditText info_work_name ;
	@BindView(R.id.info_work)
	TextView info_work ;
	@BindView(R.id.info_together)
	TextView info_together ;
	//我的母亲
	@BindView(R.id.info_lastname_m)
	EditText info_lastname_m ;
	@BindView(R.id.info_firstname_m)
	EditText info_firstname_m ;
	@BindView(R.id.info_lastname_py_m)
	EditText info_lastname_py_m ;
	@BindView(R.id.info_firstname_py_m)
	EditText info_firstname_py_m ;
	@BindView(R.id.info_birthday_m)
	TextView info_birthday_m ;
	@BindView(R.id.info_homecountry_m)
	TextView info_homecountry_m ;
	@BindView(R.id.info_life_m)
	TextView info_life_m ;
	//我的子女
	@BindView(R.id.info_lastname_c)
	EditText info_lastname_c ;
	@BindView(R.id.info_firstname_c)
	EditText info_firstname_c ;
	@BindView(R.id.info_lastname_py_c)
	EditText info_lastname_py_c ;
	@BindView(R.id.info_firstname_py_c)
	EditText info_firstname_py_c ;
	@BindView(R.id.info_relation)
	TextView info_relation ;
	@BindView(R.id.info_homecountry_c)
	TextView info_homecountry_c ;
	@BindView(R.id.info_birthday_c)
	TextView info_birthday_c ;
	@BindView(R.id.info_married_c)
	TextView info_married_c ;
	@BindView(R.id.info_live_c)
	TextView info_live_c ;
	
	/**
	 * Option lists for the pickers, empty until initData fills them in onCreate. The items are
	 * added in the order the picker receives them.
	 */
	ArrayList<String> yesno = new ArrayList<String>();
	ArrayList<String> countrys = new ArrayList<String>();
	ArrayList<String> cities = new ArrayList<String>();

	/**
	 * Entry point for this screen. The extra keys used here must match the ones onCreate reads, or
	 * those fields arrive null.
	 */
	public static void open(Activity activity, String dataId, String dataTitle,
			String personId) {
		activity.startActivity(new Intent(activity, FamilyinfoActivity.class)
				.putExtra("dataId", dataId).putExtra("dataTitle", dataTitle)
				.putExtra("personId", personId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_familyinfo);
		// Binding has to come before any use of the @BindView fields, which stay null until then;
		// setStatuTop and initView both depend on it.
		ButterKnife.bind(this);
		setStatuTop(main_statuTop);
		setStatuDark(true);
		// These extras are read before initView runs, because initView writes dataTitle into the
		// title bar.
		dataId = getIntent().getStringExtra("dataId");
		dataTitle = getIntent().getStringExtra("dataTitle");
		personId = getIntent().getStringExtra("personId");
		initView();
		initData();
	}

	/**
	 * Fills yes/no answers, four countries and four cities. submit later sends each field's text
	 * as it stands, so the body carries strings such as "是" rather than flags or codes.
	 */
	private void initData() {
		yesno.add("是");
		yesno.add("否");
		countrys.add("中国");
		countrys.add("美国");
		countrys.add("德国");
		countrys.add("法国");
		cities.add("北京");
		cities.add("上海");
		cities.add("广州");
		cities.add("深圳");
	}

	/**
	 * Only defers to the base class, so nothing on the form is reloaded when the user returns to
	 * this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sets up a white title bar with a save label and wires every tappable field and header to
	 * onClick. It also attaches an EmojiTextWatcher to each EditText.
	 */
	private void initView() {
		titlebar_text.setText(dataTitle);
		titlebar_text.setTextColor(getResources().getColor(R.color.main_dark));
		titlebar_ll.setBackgroundResource(android.R.color.white);
		titlebar_rightt.setText("保存");
		titlebar_rightt.setTextColor(getResources().getColor(R.color.main_titlebar));
		titlebar_lefti.setSelected(true);
		titlebar_rightt.setVisibility(View.VISIBLE);
		titlebar_left.setOnClickListener(this);
		titlebar_rightt.setOnClickListener(this);
		// The right-hand container is wired as well, but its case in onClick does nothing; only
		// the inner save text triggers submit.
		titlebar_right.setOnClickListener(this);
		info_father_open.setOnClickListener(this);
		info_mother_open.setOnClickListener(this);
		info_child_open.setOnClickListener(this);
		// The sections are hidden and their headers start unselected, which matches the first
		// toggle in onClick.
		info_father.setVisibility(View.GONE);
		info_mother.setVisibility(View.GONE);
		info_child.setVisibility(View.GONE);
		// 我的现居住地
		info_country.setOnClickListener(this);
		info_city.setOnClickListener(this);
		info_address.addTextChangedListener(new EmojiTextWatcher(info_address));
		info_number.addTextChangedListener(new EmojiTextWatcher(info_number));
		// 我的父亲
		info_birthday.setOnClickListener(this);
		info_homecountry.setOnClickListener(this);
		info_life.setOnClickListener(this);
		info_married.setOnClickListener(this);
		info_live.setOnClickListener(this);
		info_city_f.setOnClickListener(this);
		info_work.setOnClickListener(this);
		info_together.setOnClickListener(this);
		info_lastname.addTextChangedListener(new EmojiTextWatcher(info_lastname));
		info_firstname.addTextChangedListener(new EmojiTextWatcher(info_firstname));
		info_lastname_py.addTextChangedListener(new EmojiTextWatcher(info_lastname_py));
		info_firstname_py.addTextChangedListener(new EmojiTextWatcher(info_firstname_py));
		info_address_f.addTextChangedListener(new EmojiTextWatcher(info_address_f));
		info_work_name.addTextChangedListener(new EmojiTextWatcher(info_work_name));
		// 我的母亲
		info_birthday_m.setOnClickListener(this);
		info_homecountry_m.setOnClickListener(this);
		info_life_m.setOnClickListener(this);
		info_lastname_m.addTextChangedListener(new EmojiTextWatcher(info_lastname_m));
		info_firstname_m.addTextChangedListener(new EmojiTextWatcher(info_firstname_m));
		info_lastname_py_m.addTextChangedListener(new EmojiTextWatcher(info_lastname_py_m));
		info_firstname_py_m.addTextChangedListener(new EmojiTextWatcher(info_firstname_py_m));
		// 我的子女
		info_relation.setOnClickListener(this);
		info_birthday_c.setOnClickListener(this);
		info_homecountry_c.setOnClickListener(this);
		info_married_c.setOnClickListener(this);
		info_live_c.setOnClickListener(this);
		info_lastname_c.addTextChangedListener(new EmojiTextWatcher(info_lastname_c));
		info_firstname_c.addTextChangedListener(new EmojiTextWatcher(info_firstname_c));
		info_lastname_py_c.addTextChangedListener(new EmojiTextWatcher(info_lastname_py_c));
		info_firstname_py_c.addTextChangedListener(new EmojiTextWatcher(info_firstname_py_c));
	}

	@Override
	public void onClick(View v) {
		// Runs before the switch, so any tap dismisses the soft keyboard first, including a header
		// toggle or the back button. Any view attached to the window would give the same token.
		InputMethodManager imm = (InputMethodManager) FamilyinfoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.info_father_open:
			// Selected means open. A first tap finds the header unselected, marks it and shows the
			// section; a second tap reverses both.
			if(info_father_open.isSelected()){
				info_father_open.setSelected(false);
				info_father.setVisibility(View.GONE);
			}else{
				info_father_open.setSelected(true);
				info_father.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.info_mother_open:
			if(info_mother_open.isSelected()){
				info_mother_open.setSelected(false);
				info_mother.setVisibility(View.GONE);
			}else{
				info_mother_open.setSelected(true);
				info_mother.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.info_child_open:
			if(info_child_open.isSelected()){
				info_child_open.setSelected(false);
				info_child.setVisibility(View.GONE);
			}else{
				info_child_open.setSelected(true);
				info_child.setVisibility(View.VISIBLE);
			}
			break;
		// 我的现居住地
		case R.id.info_country:
			showPicker(countrys, info_country);
			break;
		case R.id.info_city:
			showPicker(cities, info_city);
			break;
		case R.id.info_city_f:
			showPicker(cities, info_city_f);
			break;
		// The three birthday fields open a date chooser instead of a list.
		case R.id.info_birthday:
			showCalender(info_birthday);
			break;
		case R.id.info_birthday_c:
			showCalender(info_birthday_c);
			break;
		case R.id.info_birthday_m:
			showCalender(info_birthday_m);
			break;
		case R.id.info_life:
			showPicker(yesno, info_life);
			break;
		case R.id.info_life_m:
			showPicker(yesno, info_life_m);
			break;
		case R.id.info_married:
			showPicker(yesno, info_married);
			break;
		case R.id.info_married_c:
			showPicker(yesno, info_married_c);
			break;
		case R.id.info_live:
			showPicker(yesno, info_live);
			break;
		case R.id.info_together:
			showPicker(yesno, info_together);
			break;
		case R.id.info_homecountry:
			showPicker(countrys, info_homecountry);
			break;
		case R.id.info_homecountry_c:
			showPicker(countrys, info_homecountry_c);
			break;
		case R.id.info_homecountry_m:
			showPicker(countrys, info_homecountry_m);
			break;
		// Built on each tap rather than kept as a field, with the two choices "employed" and "left
		// the job". submit sends the choice as the father's "professioned".
		case R.id.info_work:
			ArrayList<String> yesno2 = new ArrayList<String>();
			yesno2.add("在职");
			yesno2.add("离职");
			showPicker(yesno2, info_work);
			break;
		// Offers son or daughter. The chosen text is passed to relative as the child's relation,
		// whereas father and mother get fixed relation strings.
		case R.id.info_relation:
			ArrayList<String> relations = new ArrayList<String>();
			relations.add("儿子");
			relations.add("女儿");
			showPicker(relations, info_relation);
			break;
		case R.id.titlebar_left:
			finish();
			break;
		// The "保存" toast appears before validation, so a failed check shows its own prompt right
		// after it.
		case R.id.titlebar_rightt:
			showToast("保存");
			submit();
			break;
		case R.id.titlebar_right:
			break;
		}
	}

	/**
	 * Checks run top to bottom: residence, then father, mother and child. Each check returns at
	 * the first field that is empty after trim, so a field holding only spaces counts as empty,
	 * and nothing is sent until every field holds text.
	 */
	public void submit() {
		String info_country_s = info_country.getText().toString().trim();
		if(TextUtils.isEmpty(info_country_s)){
			showToast("请选择现居住国");
			return;
		}
		String info_city_s = info_city.getText().toString().trim();
		if(TextUtils.isEmpty(info_city_s)){
			showToast("请选择现居住地");
			return;
		}
		String info_address_s = info_address.getText().toString().trim();
		if(TextUtils.isEmpty(info_address_s)){
			showToast("请输入详细地址");
			return;
		}
		String info_number_s = info_number.getText().toString().trim();
		if(TextUtils.isEmpty(info_number_s)){
			showToast("请输入手机号码");
			return;
		}
		if(TextUtils.isEmpty(info_lastname.getText().toString().trim())){
			showToast("请输入父亲的姓（中文）");
			return;
		}
		if(TextUtils.isEmpty(info_firstname.getText().toString().trim())){
			showToast("请输入父亲的名（中文）");
			return;
		}
		if(TextUtils.isEmpty(info_lastname_py.getText().toString().trim())){
			showToast("请输入父亲的姓（拼音）");
			return;
		}
		if(TextUtils.isEmpty(info_firstname_py.getText().toString().trim())){
			showToast("请输入父亲的名（拼音）");
			return;
		}
		if(TextUtils.isEmpty(info_birthday.getText().toString().trim())){
			showToast("请选择父亲的出生日期");
			return;
		}
		if(TextUtils.isEmpty(info_homecountry.getText().toString().trim())){
			showToast("请选择父亲的出生国家");
			return;
		}
		if(TextUtils.isEmpty(info_life.getText().toString().trim())){
			showToast("请选择父亲是否健在");
			return;
		}
		if(TextUtils.isEmpty(info_married.getText().toString().trim())){
			showToast("请选择父亲的婚姻状况");
			return;
		}
		if(TextUtils.isEmpty(info_live.getText().toString().trim())){
			showToast("请选择父亲是否与您住一起");
			return;
		}
		if(TextUtils.isEmpty(info_city_f.getText().toString().trim())){
			showToast("请输入父亲的居住地址");
			return;
		}
		if(TextUtils.isEmpty(info_address_f.getText().toString().trim())){
			showToast("请输入父亲的详细地址");
			return;
		}
		if(TextUtils.isEmpty(info_work_name.getText().toString().trim())){
			showToast("请输入父亲的具体职业");
			return;
		}
		if(TextUtils.isEmpty(info_work.getText().toString().trim())){
			showToast("请选择父亲的职业状况");
			return;
		}
		if(TextUtils.isEmpty(info_together.getText().toString().trim())){
			showToast("请选择父亲是否与您同行");
			return;
		}
		if(TextUtils.isEmpty(info_lastname_m.getText().toString().trim())){
			showToast("请输入母亲的姓（中文）");
			return;
		}
		if(TextUtils.isEmpty(info_firstname_m.getText().toString().trim())){
			showToast("请输入母亲的名（中文）");
			return;
		}
		if(TextUtils.isEmpty(info_lastname_py_m.getText().toString().trim())){
			showToast("请输入母亲的姓（拼音）");
			return;
		}
		if(TextUtils.isEmpty(info_firstname_py_m.getText().toString().trim())){
			showToast("请输入母亲的名（拼音）");
			return;
		}
		if(TextUtils.isEmpty(info_birthday_m.getText().toString().trim())){
			showToast("请选择母亲的出生日期");
			return;
		}
		if(TextUtils.isEmpty(info_homecountry_m.getText().toString().trim())){
			showToast("请选择母亲的出生国家");
			return;
		}
		if(TextUtils.isEmpty(info_life_m.getText().toString().trim())){
			showToast("请选择母亲是否健在");
			return;
		}
		if(TextUtils.isEmpty(info_lastname_c.getText().toString().trim())){
			showToast("请输入子女的姓（中文）");
			return;
		}
		if(TextUtils.isEmpty(info_firstname_c.getText().toString().trim())){
			showToast("请输入子女的名（中文）");
			return;
		}
		if(TextUtils.isEmpty(info_lastname_py_c.getText().toString().trim())){
			showToast("请输入子女的姓（拼音）");
			return;
		}
		if(TextUtils.isEmpty(info_firstname_py_c.getText().toString().trim())){
			showToast("请输入子女的名（拼音）");
			return;
		}
		if(TextUtils.isEmpty(info_relation.getText().toString().trim())){
			showToast("请选择与您的关系");
			return;
		}
		if(TextUtils.isEmpty(info_birthday_c.getText().toString().trim())){
			showToast("请选择子女的出生日期");
			return;
		}
		if(TextUtils.isEmpty(info_homecountry_c.getText().toString().trim())){
			showToast("请选择子女的出生国家");
			return;
		}
		if(TextUtils.isEmpty(info_married_c.getText().toString().trim())){
			showToast("请选择子女的婚姻状况");
			return;
		}
		if(TextUtils.isEmpty(info_live_c.getText().toString().trim())){
			showToast("请选择子女是否与您住一起");
			return;
		}
		FamilyVoBean.LlVisaFamilyBean bean = new FamilyVoBean.LlVisaFamilyBean();
		bean.setAddr(info_address_s);
		bean.setCity(info_city_s);
		bean.setCountry(info_country_s);
		bean.setPersonId(personId);
		bean.setPhone(info_number_s);
		
		FamilyVoBean fakeBean = new FamilyVoBean();
		ArrayList<FamilyVoBean.PersonsBean> fakeListBeans = new ArrayList<FamilyVoBean.PersonsBean>();
		FamilyVoBean.PersonsBean familys = new FamilyVoBean.PersonsBean();
		FamilyVoBean.PersonsBean.LlVisaFamilyPersonBean familysInfo = new FamilyVoBean.PersonsBean.LlVisaFamilyPersonBean();
		FamilyVoBean.PersonsBean.LlVisaPersonBean familyInfo = new FamilyVoBean.PersonsBean.LlVisaPersonBean();
		fakeBean.setLlVisaFamily(bean);
		fakeBean.setPersons(fakeListBeans);
		
		// Body shape, with personId "p1" and residence China/Beijing:
		// {"id":"p1","personId":"p1","llVisaFamily":{"country":"中国","city":"北京","addr":…,"phone":…},
		// "persons":[father, mother, child]}, each relative laid out as relative() builds it.
		// Both "id" and "personId" take the value of personId. A null personId makes put remove
		// the key instead of storing it.
		JSONObject jb = new JSONObject();
		try {
			jb.put("id", personId);
			jb.put("personId", personId);
			JSONObject jb2 = new JSONObject();
			jb2.put("country", info_country_s);
			jb2.put("city", info_city_s);
			jb2.put("addr", info_address_s);
			jb2.put("phone", info_number_s);
			jb.put("llVisaFamily", jb2);
			// relative lays down the fields all three relatives share. Each call site then adds
			// only what the form asks of that relative, writing into the nested objects that
			// relative returned.
			JSONObject father = relative("父亲", info_lastname, info_firstname, info_lastname_py, info_firstname_py,
					info_birthday, info_homecountry);
			// For the father, marital status goes under "llVisaPerson", while his answers on being
			// alive, living with the applicant, city, address, job title, employment status and
			// travelling along ("walk") go under "llVisaFamilyPerson".
			father.getJSONObject("llVisaPerson").put("isMarried", info_married.getText().toString().trim());
			father.getJSONObject("llVisaFamilyPerson").put("alive", info_life.getText().toString().trim())
					.put("together", info_live.getText().toString().trim())
					.put("city", info_city_f.getText().toString().trim())
					.put("addr", info_address_f.getText().toString().trim())
					.put("profession", info_work_name.getText().toString().trim())
					.put("professioned", info_work.getText().toString().trim())
					.put("walk", info_together.getText().toString().trim());
			JSONObject mother = relative("母亲", info_lastname_m, info_firstname_m, info_lastname_py_m,
					info_firstname_py_m, info_birthday_m, info_homecountry_m);
			// The mother section asks only whether she is alive, so no marital, residence or work
			// keys are added for her.
			mother.getJSONObject("llVisaFamilyPerson").put("alive", info_life_m.getText().toString().trim());
			// The child's relation is the picker text (son or daughter), which the checks above
			// have already required to be non-empty.
			JSONObject child = relative(info_relation.getText().toString().trim(), info_lastname_c, info_firstname_c,
					info_lastname_py_c, info_firstname_py_c, info_birthday_c, info_homecountry_c);
			child.getJSONObject("llVisaPerson").put("isMarried", info_married_c.getText().toString().trim());
			child.getJSONObject("llVisaFamilyPerson").put("together", info_live_c.getText().toString().trim());
			// The array order is fixed as father, mother, child.
			jb.put("persons", new JSONArray().put(father).put(mother).put(child));
		} catch (Exception e) {}
		// The whole body travels as one string under the single form key "familyVo" rather than as
		// separate parameters.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("familyVo", jb.toString());
		// On success the screen closes after the toast. On failure it shows the callback's error
		// message and stays open with every entered value, so the user can save again.
		HttpManager.getInstance(this).saveFamily(map, new ReqCallBack<String>() {
			@Override
			public void onReqSuccess(String result) {
				showToast("保存成功");
				finish();
			}

			@Override
			public void onReqFailed(int errCode, String errorMsg) {
				showToast(errorMsg);
			}
		});
	}

	/**
	 * One relative as FamilyVoBean.PersonsBean lays it out: "llVisaPerson" holds the names (name in
	 * Chinese, surname and givenName in pinyin, as the base form sends them), birthday, country of
	 * birth and the relation to the applicant; "llVisaFamilyPerson" the applicant's personId, to which
	 * the caller adds what it asks of that relative (alive, living together, work, travelling along).
	 */
	private JSONObject relative(String relation, TextView lastname, TextView firstname, TextView lastnamePy,
			TextView firstnamePy, TextView birthday, TextView homecountry) throws JSONException {
		// The Chinese surname and given name are joined with no separator, so "张" and "三" become
		// "张三", while the pinyin parts stay in separate keys.
		JSONObject person = new JSONObject();
		person.put("relation", relation);
		person.put("name", lastname.getText().toString().trim() + firstname.getText().toString().trim());
		person.put("surname", lastnamePy.getText().toString().trim());
		person.put("givenName", firstnamePy.getText().toString().trim());
		person.put("birthday", birthday.getText().toString().trim());
		person.put("nationality", homecountry.getText().toString().trim());
		JSONObject family = new JSONObject();
		family.put("personId", personId);
		return new JSONObject().put("llVisaPerson", person).put("llVisaFamilyPerson", family);
	}

	/**
	 * Left empty: this screen sets no presenter and calls HttpManager directly.
	 */
	@Override
	protected void setPresenter() {
	}
}
