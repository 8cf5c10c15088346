/*
 * Runs one search screen whose behaviour is set by the SearchType in the launching intent.
 * initViews reads the type, plan, city and page extras, and initData then uses the type to set the
 * hint, load that type's stored history and pick the first fragment for the flAddSearchContainer
 * frame. Fragments are built on first use, added once and afterwards only passed to
 * switchFragment, so each show method can be called again and again. Non-empty typing feeds the
 * result fragment and empty text returns to history, while Enter or Search drives the ask, partner
 * and library flows. Each type keeps its own history list in PlanPreferences, written by
 * saveHistoryItem and cleared through the history fragment's listener. Picks from history or from
 * child screens finish the activity with a result code that depends on the type.
 */
package com.torbelio.android.plan.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.common.CityDetailActivity;
import com.torbelio.android.plan.activity.common.HotelDetailActivity;
import com.torbelio.android.plan.activity.common.PoiDetailActivity;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.Country;
import com.torbelio.android.plan.bean.CountryCityHistory;
import com.torbelio.android.plan.bean.HotelDetail;
import com.torbelio.android.plan.bean.PoiDetail;
import com.torbelio.android.plan.bean.SearchHistoryItem;
import com.torbelio.android.plan.cache.PlanPreferences;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.httptask.response.NoteResponse;
import com.torbelio.android.plan.result.Result;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索源头，主要管理fragment切换
 */
public class SearchAllInActivity extends BaseLoadingActivity {

	@BindView(R.id.ibBack)
	ImageView	ibBack;
	@BindView(R.id.ibSave)
	ImageView	ibSave;
	/**
	 * Public, so code outside the activity can reach the query field; its changes drive
	 * textWatcher, and dispatchKeyEvent reads its current text.
	 */
	@BindView(R.id.editKeyWord)
	public EditText	editKeyWord;
	@BindView(R.id.llSearchRoot)
	LinearLayout llSearchRoot;

	/**
	 * Each fragment field stays null until its show method first builds it and adds it to the
	 * container, and later calls reuse that instance. Any bundle filled at creation keeps the
	 * values it had then.
	 */
	private SearchResultFragment				searchFragment;
	/**
	 * Package-private, unlike its siblings, and set only by showLibraryFragment; every library
	 * path calls that method just before using this field, so the field is not null when it is
	 * used.
	 */
	CreateSearchLibraryFragment					libraryFragment;
	private SearchHistoryFragment				historyFragment;
	private ToolBoxAskSearchFragment			askFragment;
	private CreateSearchRecommendFragment		recommendFragment;

	/**
	 * Read from the intent in initViews; it stays null when the launcher passed no plan id, as
	 * with the station, traffic, library, country-city and picker launchers.
	 */
	String				planId;
	/**
	 * Read from the intent only for ADD_CITY; the history click handler switches on it to choose
	 * add, edit or create-last mode for a clicked city.
	 */
	CityDetailActivity.FromPageType	fromPageType;
	/**
	 * Used only in the result fragment's arguments.
	 */
	private String cityId;

	/**
	 * Always 0 in this class, so the back button reports Activity.RESULT_CANCELED; the parameter
	 * of the same name in onActivityResult shadows this field.
	 */
	private int             resultCode      = 0;
	/**
	 * The ADD_CITY default is overwritten in initViews by the intent extra; nearly every method
	 * switches on this value, so initViews must run before initData.
	 */
	SearchType              searchType      = SearchType.ADD_CITY;
	/**
	 * Snapshot of the stored history for the current type, loaded once in initData;
	 * saveHistoryItem and the clear listener write to preferences but do not update this list, so
	 * showHistoryOrSearch decides from the startup contents.
	 */
	private ArrayList<SearchHistoryItem> historyItems    = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_search);
		setStatusBarColorRes(R.color.status_bar_white_color_secondary);
	}

	@Override
	protected final void initViews() {
		// The launchers below use these same extra keys; any key a launcher did not set reads back
		// as null.
		planId = getIntent().getStringExtra("ex_key_plan_id");
		cityId = getIntent().getStringExtra("ex_city_id");
		// The switch below needs a non-null type.
		searchType = (SearchType) getIntent().getSerializableExtra("ex_key_search_type");
		switch (searchType) {
		case ADD_CITY:
			fromPageType = (CityDetailActivity.FromPageType) getIntent().getSerializableExtra("from_page_type");// fromPageType获取
			break;
		case STATION:
			// A station search can arrive with a prefilled key; setSelection puts the cursor after
			// its last character, e.g. a 6-letter key gives position 6.
			String searchKey = getIntent().getStringExtra("ex_key_search_key");
			if (!TextUtils.isEmpty(searchKey)) {
				editKeyWord.setText(searchKey);
				editKeyWord.setSelection(searchKey.length());
			}
			break;
		default:
			break;
		}

	}

	@OnClick(R.id.ibBack)
	void toFinish() {
		// Only guide and ask searches log a back event; other types pass through this switch,
		// which has no default.
		switch (searchType) {
		case GUIDE:
			MobclickAgent.onEvent(this, "guide_search_back");
			break;
		case ASK_QUESTION:
			MobclickAgent.onEvent(this, "ask_search_back");
			break;
		}
		// The result is set before finish() so the caller's onActivityResult receives it.
		setResult(resultCode);
		hideSoftKeyboard(editKeyWord);
		finish();
	}

	@Override
	protected final void initListeners() {
		toolbar.setVisibility(View.GONE);

		editKeyWord.addTextChangedListener(textWatcher);
		editKeyWord.requestFocus();
	}

	/**
	 * Fires for every change, including setText calls from code such as history clicks, so setting
	 * text from code also moves the screen to the result fragment for most types.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			String keyword = s.toString();

			// Emptying the field goes back to history, or to the result fragment when no history
			// was loaded.
			if (StringUtils.isEmpty(keyword)) {
				showHistoryOrSearch();
				return;
			}

			switch (searchType) {
			// Partner and library searches ignore typing and act only on Enter or Search in
			// dispatchKeyEvent, so setting a library keyword does not switch away from the library
			// fragment.
			case ADD_TOGETHER:
			case LIBRARY:
				break;
			default:
				// 进入searchFragment
				showSearchFragment();
				// showSearchFragment runs first, so searchFragment is non-null here; typing "ro"
				// builds the fragment on the first letter, and each later letter only passes in
				// the new keyword.
				searchFragment.setKeyword(keyword);
				break;
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	protected final void initData() {
		setToolbarShadowVisible(false);
		PlanPreferences planPrefs = QyerApplication.getLocationManager();

		// For most types the result fragment is built first, and showHistoryOrSearch then switches
		// to history if the loaded list is non-empty. STATION, ADD_TOGETHER and TRAFFICE_ADDCITY
		// load no history, so historyItems stays null and they stay on the result fragment.
		switch (searchType) {
		case ADD_CITY:
			historyItems = (ArrayList<SearchHistoryItem>) planPrefs.getSearchHistory("key_history_add_city");
			editKeyWord.setHint(R.string.txt_search_alllin_title_add_city);
			// 显示searchfragment
			showSearchFragment();
			showHistoryOrSearch();
			break;

		case STATION:
			editKeyWord.setHint(R.string.txt_search_allin_title_add_station);
			showSearchFragment();
			showHistoryOrSearch();
			break;

		case GUIDE:
			historyItems = (ArrayList<SearchHistoryItem>) planPrefs.getSearchHistory("key_history_guide");
			editKeyWord.setHint(R.string.txt_search_allin_title_guide);
			showSearchFragment();
			showHistoryOrSearch();
			break;

		case ASK_QUESTION:
			historyItems = (ArrayList<SearchHistoryItem>) planPrefs.getSearchHistory("key_history_ask_question");
			editKeyWord.setHint(R.string.txt_search_allin_title_ask);
			// 问答
			showAskFragment();
			showSearchFragment();
			showHistoryOrSearch();
			break;

		case ADD_TOGETHER:
			editKeyWord.setHint(R.string.txt_search_alllin_title_add_together);
			showSearchFragment();
			showHistoryOrSearch();
			break;

		case LIBRARY:
			historyItems = (ArrayList<SearchHistoryItem>) planPrefs.getSearchHistory("key_history_libraby");
			editKeyWord.setHint(R.string.txt_search_allin_title_library);

			// A keyword passed in by launchLibrarySearch runs a library search at once and is
			// saved to history; without one, the history list or the result fragment is shown.
			String keyword = getIntent().getStringExtra("ex_key_search_key");
			if (!TextUtils.isEmpty(keyword)) {
				editKeyWord.setText(keyword);
				editKeyWord.setSelection(keyword.length());
				
				showLibraryFragment();
				libraryFragment.onKeywordChanged(keyword);
				
				SearchHistoryItem libraryKeyWord = new SearchHistoryItem();
				libraryKeyWord.setSearchType(SearchType.LIBRARY);
				libraryKeyWord.setLibraryKeyWord(keyword);
				saveHistoryItem(libraryKeyWord);
			} else {
				showHistoryOrSearch();
			}

			break;
		case ADD_HOTEL:
			historyItems = (ArrayList<SearchHistoryItem>) planPrefs.getSearchHistory("key_history_add_hotel");
			editKeyWord.setHint(R.string.txt_search_alllin_title_add_hotel);
			showSearchFragment();
			showHistoryOrSearch();
			break;
		case ADD_POI:
			historyItems = (ArrayList<SearchHistoryItem>) planPrefs.getSearchHistory("key_history_add_poi");
			editKeyWord.setHint(R.string.txt_search_alllin_title_add_poi);
			showSearchFragment();
			showHistoryOrSearch();
			break;

		case TRAFFICE_ADDCITY:
			editKeyWord.setHint(R.string.txt_search_alllin_title_add_city);
			showSearchFragment();
			showHistoryOrSearch();
			break;
		case COUNTRY_CITY_LIST:
			historyItems = (ArrayList<SearchHistoryItem>) planPrefs.getSearchHistory("key_history_create_country_city");
			editKeyWord.setHint(R.string.create_dest_search_tips);
			showSearchFragment();
			showHistoryOrSearch();
			break;
		// City pickers load no history, so showHistoryOrSearch builds the result fragment first;
		// the recommend fragment is then added once and switched to, and typing later returns to
		// the result fragment.
		case START_CITY:
		case PLACE_CITY:
		case END_CITY:
			editKeyWord.setHint(R.string.txt_search_alllin_title_add_city);
			showHistoryOrSearch();
			if (null == recommendFragment) {
				recommendFragment = new CreateSearchRecommendFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("ex_key_search_type", searchType);
				recommendFragment.setArguments(bundle);
				addFragment(R.id.flAddSearchContainer, recommendFragment);
			}
			switchFragment(recommendFragment);

			break;

		default:
			break;
		}

	}

	/**
	 * History is chosen only when a type is set and the loaded list has at least one entry; an
	 * empty stored list, or a type that loads none, gives the result fragment.
	 */
	private void showHistoryOrSearch() {

		// 如果没有历史搜索，就显示searchFragment
		if (searchType == null || historyItems == null || historyItems.isEmpty()) {
			showSearchFragment();
			return;
		}

		// 显示历史搜索
		if (historyFragment == null) {
			historyFragment = new SearchHistoryFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("ex_key_search_type", searchType);
			bundle.putString("ex_key_plan_id", planId);
			historyFragment.setArguments(bundle);
			historyFragment.clearListener = new SearchHistoryFragment.OnHistoryClearListener() {

				@Override
				public void onClearRequested() {
					// Clearing writes an empty list under the current type's key, so the next
					// launch with that type loads no history and opens on the result fragment.
					PlanPreferences planPrefs = QyerApplication.getLocationManager();
					switch (searchType) {
					case ADD_CITY:
						planPrefs.saveSearchHistory("key_history_add_city", new ArrayList<SearchHistoryItem>());
						break;

					case GUIDE:
						planPrefs.saveSearchHistory("key_history_guide", new ArrayList<SearchHistoryItem>());
						break;

					case ASK_QUESTION:
						planPrefs.saveSearchHistory("key_history_ask_question", new ArrayList<SearchHistoryItem>());
						break;

					case LIBRARY:
						planPrefs.saveSearchHistory("key_history_libraby", new ArrayList<SearchHistoryItem>());
						break;
					case ADD_HOTEL:
						planPrefs.saveSearchHistory("key_history_add_hotel", new ArrayList<SearchHistoryItem>());
						break;

					case ADD_POI:
						planPrefs.saveSearchHistory("key_history_add_poi", new ArrayList<SearchHistoryItem>());
						break;

					case COUNTRY_CITY_LIST:
						planPrefs.saveSearchHistory("key_history_create_country_city", new ArrayList<SearchHistoryItem>());
					default:
						break;
					}
					showSearchFragment();
				}
			};
			historyFragment.itemListener = new SearchHistoryFragment.OnHistoryItemSelectListener() {

				@Override
				public void onItemSelected(SearchHistoryItem historyItem) {
					// The branch follows the clicked item's own type rather than the activity's
					// searchType, although the items come from the list loaded for the activity's
					// type.
					SearchType searchTypeClick = historyItem.getSearchType();

					if (searchTypeClick == SearchType.ADD_CITY) {

						City city = historyItem.getAddCity();

						// fromPageType is read from the intent only for ADD_CITY, so this switch
						// depends on the ADD_CITY launcher having passed it.
						switch (fromPageType) {
						case FROMADD://addCity层，clike city in History
							// Request codes 819 here and 291 below are not acted on by
							// onActivityResult, which handles only 803.
							CityDetailActivity.startForAdd(SearchAllInActivity.this, planId, city, 819);
							break;
						case FROMEDIT:
							CityDetailActivity.startForEdit(SearchAllInActivity.this, city, 819);
							break;
						case FROMCREATELAST:
							CityDetailActivity.startForCreateLast(SearchAllInActivity.this, city);
							break;
						default:
							break;
						}
					} else if (searchTypeClick == SearchType.ADD_HOTEL) {
						HotelDetail hotelDetail;
						hotelDetail = historyItem.getAddHotel();
						HotelDetailActivity.startForResult(SearchAllInActivity.this, planId, hotelDetail,
								291);
					} else if (searchTypeClick == SearchType.ADD_POI) {
						PoiDetail poiDetail;
						poiDetail = historyItem.getAddPoi();
						PoiDetailActivity.startFromDetail(SearchAllInActivity.this, poiDetail, planId, 291);
					} else if (searchTypeClick == SearchType.GUIDE) {
						// setText fires textWatcher, which shows the result fragment with this
						// keyword; setSelection then moves the cursor to the end.
						editKeyWord.setText(historyItem.getGuideKeyword());
						editKeyWord.setSelection(historyItem.getGuideKeyword().length());
					} else if (searchTypeClick == SearchType.LIBRARY) {
						editKeyWord.setText(historyItem.getLibraryKeyWord());
						editKeyWord.setSelection(historyItem.getLibraryKeyWord().length());
						// textWatcher ignores LIBRARY, so the library fragment must be shown and
						// given the keyword directly.
						showLibraryFragment();
						libraryFragment.onKeywordChanged(historyItem.getLibraryKeyWord());
					} else if (searchTypeClick == SearchType.ASK_QUESTION) {
						// As with guide keywords, the watcher shows the result fragment rather
						// than the ask fragment; the ask fragment loads questions only on Enter or
						// Search.
						editKeyWord.setText(historyItem.getAskKeyWord());
						editKeyWord.setSelection(historyItem.getAskKeyWord().length());
					} else if (searchTypeClick == SearchType.COUNTRY_CITY_LIST) {
						CountryCityHistory countryCityHistory = historyItem.getCountryCityHistory();
						// The 274 branch returns the stored country to the caller with result 66
						// and closes. The 275 branch opens the city detail screen with request
						// 803, and onActivityResult turns its reply into a returned city.
						switch (countryCityHistory.getType()) {
						case 274:
							Country country = countryCityHistory.getCountry();
							Intent intent = new Intent();
							intent.putExtra("ex_key_start_country", country);
							setResult(66, intent);
							finish();
							break;
						case 275:
							City city = countryCityHistory.getCity();
							CityDetailActivity.startForCreate(SearchAllInActivity.this, city, 803);
							break;
						default:
							break;
						}
					}
				}
			};
			addFragment(R.id.flAddSearchContainer, historyFragment);
		}
		switchFragment(historyFragment);
	}

	/**
	 * 显示学东西的界面
	 */
	final void showLibraryFragment() {
		// Created with no arguments, unlike the result and history fragments; keywords reach it
		// only through onKeywordChanged.
		if (null == libraryFragment) {
			libraryFragment = new CreateSearchLibraryFragment();
			addFragment(R.id.flAddSearchContainer, libraryFragment);
		}
		switchFragment(libraryFragment);
	}

	/**
	 * 问答页面
	 */
	private void showAskFragment() {
		if (null == askFragment) {
			// The ask fragment gets only the plan id, through its factory method.
			askFragment = ToolBoxAskSearchFragment.newInstance(planId);
			addFragment(R.id.flAddSearchContainer, askFragment);
		}
		switchFragment(askFragment);
	}

	/**
	 * 显示搜索结果
	 */
	final void showSearchFragment() {
		// The bundle records searchType, planId, fromPageType and cityId as they are now, so this
		// must run after initViews has read the intent.
		if (null == searchFragment) {
			searchFragment = new SearchResultFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("ex_key_search_type", searchType);
			bundle.putString("ex_key_plan_id", planId);
			bundle.putSerializable("from_page_type", fromPageType);
			bundle.putString("ex_city_id", cityId);
			searchFragment.setArguments(bundle);
			addFragment(R.id.flAddSearchContainer, searchFragment);
		}
		switchFragment(searchFragment);
	}

	/**
	 * 存储搜索历史
	 * 
	 * @param searchHistory
	 */
	public final void saveHistoryItem(SearchHistoryItem searchHistory) {
		// Each branch reads the stored list again, changes it and writes the whole list back. The
		// switch uses the activity's searchType, so types with no case here, such as STATION or
		// START_CITY, save nothing.
		PlanPreferences qyerPrefs = QyerApplication.getLocationManager();
		List<SearchHistoryItem> items;
		switch (searchType) {
		// City entries are de-duplicated by name and the new entry is appended, so a repeat moves
		// to the end: [Paris, Rome] plus Paris becomes [Rome, Paris].
		case ADD_CITY:
			items = (ArrayList<SearchHistoryItem>) qyerPrefs.getSearchHistory("key_history_add_city");
			if (items != null) {
				for (SearchHistoryItem item : items) {
					City insideCity = item.getAddCity();
					City outerCity = searchHistory.getAddCity();
					// The removal inside the for-each is followed at once by break, so the
					// iterator never advances over the changed list and no
					// ConcurrentModificationException is thrown; only the first match is removed.
					if (insideCity != null && insideCity.getName().equals(outerCity.getName())) {
						items.remove(item);
						break;
					}
				}
				items.add(searchHistory);
			} else {
				items = new ArrayList<>();
				items.add(searchHistory);
			}

			qyerPrefs.saveSearchHistory("key_history_add_city", items);
			break;
		case GUIDE:
			// Keyword types skip empty keywords and, unlike city entries, leave the list as it is
			// when the keyword is already stored: [a, b] plus a stays [a, b].
			if (StringUtils.isEmpty(searchHistory.getGuideKeyword())) {
				return;
			}
			items = qyerPrefs.getSearchHistory("key_history_guide");
			if (items != null) {
				if (items.size() > 0) {
					boolean insidePlan = false;
					for (SearchHistoryItem item : items) {
						// String.equals is exact and case-sensitive, so "Tokyo" and "tokyo" are
						// stored as two entries.
						if (item.getGuideKeyword().equals(searchHistory.getGuideKeyword())) {
							insidePlan = true;
							break;
						}
					}
					if (insidePlan) {
						return;
					}
				}
				items.add(searchHistory);
			} else {
				items = new ArrayList<>();
				items.add(searchHistory);
			}
			qyerPrefs.saveSearchHistory("key_history_guide", items);
			break;
		// Same rules as the guide branch, applied to ask keywords under their own key.
		case ASK_QUESTION:
			if (StringUtils.isEmpty(searchHistory.getAskKeyWord())) {
				return;
			}
			items = qyerPrefs.getSearchHistory("key_history_ask_question");
			if (items != null) {
				if (items.size() > 0) {
					boolean insidePlan = false;
					for (SearchHistoryItem item : items) {
						if (item.getAskKeyWord().equals(searchHistory.getAskKeyWord())) {
							insidePlan = true;
							break;
						}
					}
					if (insidePlan) {
						return;
					}
				}
				items.add(searchHistory);
			} else {
				items = new ArrayList<>();
				items.add(searchHistory);
			}
			qyerPrefs.saveSearchHistory("key_history_ask_question", items);
			break;
		// Same rules again for library keywords.
		case LIBRARY:
			if (StringUtils.isEmpty(searchHistory.getLibraryKeyWord())) {
				return;
			}
			items = qyerPrefs.getSearchHistory("key_history_libraby");
			if (items != null) {
				if (items.size() > 0) {
					boolean insidePlan = false;
					for (SearchHistoryItem item : items) {
						if (item.getLibraryKeyWord().equals(searchHistory.getLibraryKeyWord())) {
							insidePlan = true;
							break;
						}
					}
					if (insidePlan) {
						return;
					}
				}
				items.add(searchHistory);
			} else {
				items = new ArrayList<>();
				items.add(searchHistory);
			}
			qyerPrefs.saveSearchHistory("key_history_libraby", items);
			break;

		// Same move-to-end rule as for cities, matched on hotel name.
		case ADD_HOTEL:
			items = (ArrayList<SearchHistoryItem>) qyerPrefs.getSearchHistory("key_history_add_hotel");
			if (items != null) {
				for (SearchHistoryItem item : items) {
					HotelDetail insideHotelDetail = item.getAddHotel();
					HotelDetail outerHotelDetail = searchHistory.getAddHotel();
					if (insideHotelDetail != null && insideHotelDetail.getName().equals(outerHotelDetail.getName())) {
						items.remove(item);
						break;
					}
				}
				items.add(searchHistory);
			} else {
				items = new ArrayList<>();
				items.add(searchHistory);
			}

			qyerPrefs.saveSearchHistory("key_history_add_hotel", items);
			break;
		// Same move-to-end rule, matched on POI name.
		case ADD_POI:
			items = (ArrayList<SearchHistoryItem>) qyerPrefs.getSearchHistory("key_history_add_poi");
			if (items != null) {
				for (SearchHistoryItem item : items) {
					PoiDetail insideHotelDetail = item.getAddPoi();
					PoiDetail outerHotelDetail = searchHistory.getAddPoi();
					if (insideHotelDetail != null && insideHotelDetail.getName().equals(outerHotelDetail.getName())) {
						items.remove(item);
						break;
					}
				}
				items.add(searchHistory);
			} else {
				items = new ArrayList<>();
				items.add(searchHistory);
			}

			qyerPrefs.saveSearchHistory("key_history_add_poi", items);
			break;
		case COUNTRY_CITY_LIST:
			items = (ArrayList<SearchHistoryItem>) qyerPrefs.getSearchHistory("key_history_create_country_city");
			// A missing or empty list starts a new one. Otherwise the field matched depends on the
			// new entry: type 275 compares city names and any other type compares country names.
			if (CollectionUtils.isNotEmpty(items)) {
				CountryCityHistory insiderHisory;
				CountryCityHistory outerHistory = searchHistory.getCountryCityHistory();
				if (outerHistory.getType() == 275) {
					for (SearchHistoryItem item : items) {
						insiderHisory = item.getCountryCityHistory();
						City insiderCity = insiderHisory.getCity();
						City outerCity = outerHistory.getCity();
						if (insiderCity != null && insiderCity.getName().equals(outerCity.getName())) {
							items.remove(item);
							break;
						}
					}
				} else {
					for (SearchHistoryItem item : items) {
						insiderHisory = item.getCountryCityHistory();
						Country insideCountry = insiderHisory.getCountry();
						Country outerCountry = outerHistory.getCountry();
						if (insideCountry != null && insideCountry.getName().equals(outerCountry.getName())) {
							items.remove(item);
							break;
						}
					}
				}
				// The new entry is appended whether or not an older match was removed.
				items.add(searchHistory);
			} else {
				items = new ArrayList<>();
				items.add(searchHistory);
			}

			qyerPrefs.saveSearchHistory("key_history_create_country_city", items);
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter and Search are handled here for the whole window. Both paths return false without
		// calling super, so neither key-down nor key-up reaches the query field.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_SEARCH:
			// Only key-down runs the action, so one press triggers it once rather than on both
			// down and up.
			if (event.getAction() != KeyEvent.ACTION_DOWN) {
				return false;
			}
			hideSoftKeyboard(editKeyWord);
			// An empty field falls back to history or results, the same as clearing it by typing.
			if (StringUtils.isEmpty(editKeyWord.getText().toString())) {
				showHistoryOrSearch();
			} else {
				// Only ask, partner and library types act on a non-empty query here; for other
				// types Enter just hides the keyboard, since typing has already fed their result
				// fragment.
				switch (searchType) {
				case ASK_QUESTION:
					showAskFragment();
					// Shows the ask fragment and has it load questions for the current text, then
					// records the text in ask history, which keeps only one copy of each keyword.
					askFragment.loadQuestions(true, editKeyWord.getText().toString());

					SearchHistoryItem askKeyWord = new SearchHistoryItem();
					askKeyWord.setSearchType(SearchType.ASK_QUESTION);
					askKeyWord.setAskKeyWord(editKeyWord.getText().toString());
					saveHistoryItem(askKeyWord);

					hideSoftKeyboard(editKeyWord);
					MobclickAgent.onEvent(this, "ask_search_finish");
					break;
				case ADD_TOGETHER:

					MobclickAgent.onEvent(this, "friends_add_finish");
					// StringUtils.isEmpty let this text through, so the trim check catches
					// whitespace-only input such as three spaces: a toast is shown and nothing is
					// sent.
					if (editKeyWord.getText().toString().trim().isEmpty()) {
						try {
							// A failure while showing the toast is swallowed so the handler still
							// returns false.
							ToastUtils.show(R.string.tips_title_no_empty);
						} catch (Throwable e) {
						}
						return false;
					}
					hideSoftKeyboard(editKeyWord);
					// Task id 1 sends the untrimmed text together with the plan id; the loading
					// indicator is shown in onStart and hidden in both outcomes.
					startHttpTask(1, PlanApi2.addPartner(planId, editKeyWord.getText().toString()), new JsonListener(NoteResponse.class) {

						@Override
						public void onStart() {
							super.onStart();
							showLoading();
						}

						@Override
						public void onError(int errorCode, String errorMsg) {
							hideLoading();
							// An empty server message is replaced by the local failure string.
							if (TextUtils.isEmpty(errorMsg)) {
								SearchAllInActivity.trySendEvent(getResources().getString(R.string.txt_add_status_failed));
								return;
							}
							SearchAllInActivity.trySendEvent(errorMsg);
						}

						@Override
						public void onSuccess(Object entity) {
							hideLoading();
							SearchAllInActivity.trySendEvent(getResources().getString(R.string.txt_add_status_success));
							// Result(18) is posted on the default EventBus before the activity
							// closes, so subscribers receive it only after a successful add.
							EventBus.getDefault().post(new Result(18));
							finish();
						}
					});

					break;
				case LIBRARY:
					// Unlike typing, Enter drives the library fragment and saves the keyword to
					// library history.
					showLibraryFragment();
					libraryFragment.onKeywordChanged(editKeyWord.getText().toString());

					SearchHistoryItem libraryKeyWord = new SearchHistoryItem();
					libraryKeyWord.setSearchType(SearchType.LIBRARY);
					libraryKeyWord.setLibraryKeyWord(editKeyWord.getText().toString());
					saveHistoryItem(libraryKeyWord);

					MobclickAgent.onEvent(this, "planlibrary_search_finish");
					break;
				}
			}
			return false;
		}
		// Every other key goes through normal dispatch.
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 弹出输入框的软键盘
	 */
	public final void showSoftKeyboard(EditText editText) {
		// Focus is requested first, because the soft input is shown for the focused view; if no
		// input manager is returned, nothing is shown.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Result 65 carries the chosen city under ex_key_start_end_city and is used by the start, end
	 * and place pickers.
	 */
	public final void returnCityResult(City city) {
		Intent data = new Intent();
		data.putExtra("ex_key_start_end_city", city);
		setResult(65, data);
		finish();
	}

	// 保存选中城市到搜索历史并返回结果
	public final void selectCityAndReturn(City city){
		// Records the city in history as a 275 entry, then returns it with result 67;
		// saveHistoryItem stores it only when the activity's own type is COUNTRY_CITY_LIST, which
		// is the only type that calls this method.
		ToastUtils.show(R.string.success_add);
		SearchHistoryItem searchHistory=new SearchHistoryItem();
		searchHistory.setSearchType(SearchType.COUNTRY_CITY_LIST);
		CountryCityHistory countryCityHistory = new CountryCityHistory();
		countryCityHistory.setType(275);
		countryCityHistory.setCity(city);
		searchHistory.setCountryCityHistory(countryCityHistory);
		SearchAllInActivity.this.saveHistoryItem(searchHistory);
		Intent data = new Intent();
		data.putExtra("ex_key_selected_city_list", city);
		setResult(67, data);
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 803 with RESULT_OK is handled; replies to 819 and 291 also arrive here but
		// are ignored.
		if (requestCode == 803 && resultCode == Activity.RESULT_OK) {
			
			// The returned list must hold at least one city, and only the first is used; types
			// other than the four listed ignore it.
			List<City> cities = (List<City>) data.getSerializableExtra("BACK_CITY_LIST");
			switch (searchType) {
			case COUNTRY_CITY_LIST:
				selectCityAndReturn(cities.get(0));
				break;
			case START_CITY:
			case END_CITY:
			case PLACE_CITY:
				returnCityResult(cities.get(0));
				break;
			}
		}
	}

	/**
	 * 跳转到search页面
	 * 
	 * @param activity   activity
	 * @param planId     planId
	 * @param cityId     cityId
	 * @param searchType searchType
	 */
	public static void launchWithPlanAndCity(Activity activity, String planId, String cityId, SearchType searchType) {
		// Uses plain startActivity, so no result code from this screen reaches the caller.
		Intent intent = new Intent(activity, SearchAllInActivity.class);
		intent.putExtra("ex_key_plan_id", planId);
		intent.putExtra("ex_key_search_type", searchType);
		intent.putExtra("ex_city_id", cityId);
		activity.startActivity(intent);
	}
	/**
	 * 跳转到search页面
	 * 
	 * @param activity     activity
	 * @param planId       planId
	 * @param searchType   searchType
	 * @param fromPageType fromPageType
	 */
	public static void launchFromPage(Activity activity, String planId, SearchType searchType, CityDetailActivity.FromPageType fromPageType) {
		// Passes fromPageType, which ADD_CITY history clicks need; like the launcher above, it
		// expects no result.
		Intent intent = new Intent(activity, SearchAllInActivity.class);
		intent.putExtra("ex_key_plan_id", planId);
		intent.putExtra("ex_key_search_type", searchType);
		intent.putExtra("from_page_type", fromPageType);
		activity.startActivity(intent);
	}

	/**
	 * 跳转到AddTogether搜索页面
	 * 
	 * @param activity activity
	 * @param planId   planId
	 */
	public static void launchForAddTogether(Activity activity, String planId) {
		// Started for a result with request code 0; the back button also reports 0.
		Intent intent = new Intent(activity, SearchAllInActivity.class);
		intent.putExtra("ex_key_plan_id", planId);
		intent.putExtra("ex_key_search_type", SearchType.ADD_TOGETHER);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * 根据Id直接获取station
	 * 
	 * @param activity  activity
	 * @param cityId    cityId
	 * @param searchKey searchKey
	 */
	public static void launchStationSearch(Activity activity, String cityId, String searchKey) {
		// No plan id is passed; initViews puts the key into the query field, and request code 33
		// lets the caller receive the result.
		Intent intent = new Intent(activity, SearchAllInActivity.class);
		intent.putExtra("ex_city_id", cityId);
		intent.putExtra("ex_key_search_key", searchKey);
		intent.putExtra("ex_key_search_type", SearchType.STATION);
		activity.startActivityForResult(intent, 33);
	}

	/**
	 * 交通中添加city
	 * 
	 * @param activity activity
	 */
	public static void launchTrafficAddCity(Activity activity) {
		// Only the type is passed, with request code 2; this type loads no history.
		Intent intent = new Intent(activity, SearchAllInActivity.class);
		intent.putExtra("ex_key_search_type", SearchType.TRAFFICE_ADDCITY);
		activity.startActivityForResult(intent, 2);
	}

	/**
	 * 指南搜索
	 *
	 * @param activity activity
	 * @param planId   planId
	 */
	public static void launchGuideSearch(Activity activity, String planId) {
		Intent intent = new Intent(activity, SearchAllInActivity.class);
		intent.putExtra("ex_key_plan_id", planId);
		intent.putExtra("ex_key_search_type", SearchType.GUIDE);
		activity.startActivity(intent);
	}

	/**
	 * 启动添加library 界面
	 *
	 * @param activity    activity
	 * @param searchKeyWord  searchKeyWord
	 */
	public static void launchLibrarySearch(Activity activity, String searchKeyWord) {
		// A non-empty keyword starts a library search at once in initData; no plan id is passed.
		Intent intent = new Intent(activity, SearchAllInActivity.class);
		intent.putExtra("ex_key_search_type", SearchType.LIBRARY);
		intent.putExtra("ex_key_search_key", searchKeyWord);
		activity.startActivity(intent);
	}

	/**
	 * ask search activity
	 *
	 * @param activity activity
	 * @param planId   planId
	 */
	public static void launchAskSearch(Activity activity, String planId) {
		Intent intent = new Intent(activity, SearchAllInActivity.class);
		intent.putExtra("ex_key_plan_id", planId);
		intent.putExtra("ex_key_search_type", SearchType.ASK_QUESTION);
		activity.startActivity(intent);
	}

	/**
	 * 多地
	 * @param activity
	 */
	public static void launchCountryCityList(Activity activity) {
		// Request code 49; picks come back as result 66 with a country or result 67 with a city.
		Intent intent = new Intent(activity, SearchAllInActivity.class);
		intent.putExtra("ex_key_search_type", SearchType.COUNTRY_CITY_LIST);
		activity.startActivityForResult(intent, 49);
	}

	/**
	 * 首页起点 , 终点选择城市
	 * @param activity
	 * @param select_code
	 */
	public static void launchCityPicker(Activity activity, int select_code) {
		Intent intent = new Intent(activity, SearchAllInActivity.class);
		// Codes 48, 41 and 80 select start, end and place; any other code leaves the type extra
		// unset. The same value is the request code, so the caller receives result 65 under it.
		if(select_code==48){
			intent.putExtra("ex_key_search_type", SearchType.START_CITY);
		}else if(select_code==41){
			intent.putExtra("ex_key_search_type", SearchType.END_CITY);
		}else if(select_code==80){
			intent.putExtra("ex_key_search_type", SearchType.PLACE_CITY);
		}
		activity.startActivityForResult(intent, select_code);
	}
	
}
