/*
 * Builds the city list from three parallel resource arrays (names, letters, codes), sorts it with
 * ContactComparator and shows it through IndexedListAdapter, under a header holding the located
 * city and a grid of hot cities. The full list stays in cities, and filterCities puts a filtered
 * copy into the adapter, so searching never drops entries for good. Listener classes outside the
 * activity reach its private state through the static accessors. The location service starts with
 * locationReceiver in onCreate and stops with the same receiver in onDestroy.
 */
package com.galdador.harbor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.view.SideBar;
import com.galdador.harbor.view.StandardTitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActionSheetActivity;
import unnamed.CityItemSelectedListener;
import unnamed.CityListItemClickListener;
import unnamed.CitySearchTextWatcher;
import unnamed.ContactComparator;
import unnamed.HotCityClickListener;
import unnamed.IndexedListAdapter;
import unnamed.LocationReceiver;
import unnamed.NameTriple;
import unnamed.SideBarListener;

/**
 * City picker: the located city and the hot cities above all cities by initial letter, with a
 * search box and a letter index. A choice answers result 9 with cityName, cityCode and province.
 */
public class MyUserCheckCityActivity extends ActionSheetActivity {
    /**
     * The master list is sorted once in onCreate and not changed afterwards; the adapter only ever
     * receives copies.
     */
    private final List<NameTriple> cities = new ArrayList<NameTriple>();
    private IndexedListAdapter cityAdapter;
    private ListView cityListView;
    private TextView locateCityText;
    private String[] provinces;
    private final LocationReceiver locationReceiver = new LocationReceiver(this);

    public static IndexedListAdapter getCityAdapter(MyUserCheckCityActivity activity) {
        return activity.cityAdapter;
    }

    public static ListView getCityListView(MyUserCheckCityActivity activity) {
        return activity.cityListView;
    }

    /**
     * Characters 3-4 of a city code index the provinces.
     */
    public static String getProvinceName(MyUserCheckCityActivity activity, String cityCode) {
        // substring(3, 5) takes the characters at indexes 3 and 4, so for a code with "05" there
        // parseInt gives 5 and provinces[5] is returned. A code shorter than five characters, or
        // with non-digits there, throws.
        return activity.provinces[Integer.parseInt(cityCode.substring(3, 5))];
    }

    /**
     * Shows the cities whose name contains the text; empty text shows them all.
     */
    public static void filterCities(MyUserCheckCityActivity activity, String text) {
        // The match is a substring test against the trimmed text; text that trims to empty matches
        // every name, because contains("") is true.
        List<NameTriple> shown = new ArrayList<NameTriple>();
        for (NameTriple city : activity.cities) {
            if (city.getFirst().contains(text.trim())) {
                shown.add(city);
            }
        }
        activity.cityAdapter.setItems(shown);
    }

    public static void setLocateCityText(MyUserCheckCityActivity activity, String text) {
        activity.locateCityText.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_user_check_city);
        StandardTitleView titleView = (StandardTitleView) findViewById(R.id.check_city_title);
        titleView.setTitleText(getString(R.string.user_detail_address_check));
        provinces = getResources().getStringArray(R.array.provinces);

        String[] codes = getResources().getStringArray(R.array.city_code);
        String[] names = getResources().getStringArray(R.array.date);
        String[] letters = getResources().getStringArray(R.array.city_letter);
        // All three arrays are read at the same index, so names and letters must have at least as
        // many entries as codes.
        for (int i = 0; i < codes.length; i++) {
            NameTriple city = new NameTriple();
            city.setFirst(names[i]);
            city.setSecond(letters[i]);
            city.setThird(codes[i]);
            cities.add(city);
        }
        // Sorting comes before the adapter's copy is made, so the list first appears in the
        // comparator's order.
        Collections.sort(cities, new ContactComparator());

        cityListView = (ListView) findViewById(R.id.city_list);
        View header = LayoutInflater.from(this).inflate(R.layout.city_list_header, cityListView, false);
        locateCityText = (TextView) header.findViewById(R.id.locate_city_text);
        GridView hotCityGrid = (GridView) header.findViewById(R.id.hot_city_grid);
        List<String> hotCities = new ArrayList<String>();
        for (String code : getResources().getStringArray(R.array.hot_code)) {
            // Each hot code is looked up in GlobalApplication.cityMap; a code missing from the map
            // adds null to the grid.
            hotCities.add(GlobalApplication.cityMap.get(code));
        }
        hotCityGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.item_hot_city, hotCities));
        hotCityGrid.setOnItemClickListener(new HotCityClickListener(this));
        hotCityGrid.setOnItemSelectedListener(new CityItemSelectedListener(this));
        // The header is added before setAdapter, as older Android versions require, and it shifts
        // list positions by one for the item click listener.
        cityListView.addHeaderView(header);
        // A copy is passed so that filtering can replace the adapter's items without touching
        // cities.
        cityAdapter = new IndexedListAdapter(this, new ArrayList<NameTriple>(cities));
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new CityListItemClickListener(this));

        ((EditText) findViewById(R.id.city_search)).addTextChangedListener(new CitySearchTextWatcher(this));
        ((SideBar) findViewById(R.id.city_side_bar)).setOnLetterSelectedListener(new SideBarListener(this));

        GlobalApplication.getInstance().locationService.start(locationReceiver);
    }

    @Override
    protected void onDestroy() {
        GlobalApplication.getInstance().locationService.stop(locationReceiver);
        super.onDestroy();
    }
}
