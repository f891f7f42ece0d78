/*
 * Tip list screen: it downloads the content JSON array, turns each element holding Title, Image
 * and Content strings into a Tips object, and hands the list to TipsAdapter in a one-column grid.
 * Download failures and malformed elements both show a shared alert dialog. The shared banner from
 * MyApplication is placed into this screen's container on every resume.
 */
package com.talnolio.happymod;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.talnolio.happymod.Adapter.TipsAdapter;
import com.talnolio.happymod.Model.Tips;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipsList extends AppCompatActivity {

    RecyclerView recyclerView;
    Toolbar toolbar;

    TipsAdapter tipsAdapter;
    ArrayList<Tips> list_tips;

    LinearLayout linearLayout;
    MyApplication app;

    /**
     * Created once and reused, so repeated failures update and re-show the same dialog rather than
     * creating new ones.
     */
    AlertDialog errorDialog;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_list);

        recyclerView = findViewById(R.id.recyclerview_tips);
        toolbar = findViewById(R.id.toolbar);
        linearLayout = findViewById(R.id.Banner);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        SetTipsList();
    }

    private void SetTipsList() {
        // The list starts empty for each request, and the adapter is attached only after the whole
        // response has been parsed.
        list_tips = new ArrayList<>();
        JsonArrayRequest request = new JsonArrayRequest(Constant.Json_URL_Content, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject object_tips = response.getJSONObject(i);
                        Tips tips = new Tips();
                        tips.setTitle(object_tips.getString("Title"));
                        tips.setImage(object_tips.getString("Image"));
                        tips.setContent(object_tips.getString("Content"));
                        list_tips.add(tips);
                    } catch (JSONException e) {
                        if (errorDialog == null) {
                            errorDialog = new AlertDialog.Builder(TipsList.this).create();
                        }
                        errorDialog.setMessage("Your Network is disabled");
                        errorDialog.show();
                    }
                }
                tipsAdapter = new TipsAdapter(TipsList.this, list_tips);

                // A span count of 1 lays the tips out as a single column.
                recyclerView.setLayoutManager(new GridLayoutManager(TipsList.this, 1));
                recyclerView.setAdapter(tipsAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors show the same dialog, and the recycler view then gets
                // no adapter.
                if (errorDialog == null) {
                    errorDialog = new AlertDialog.Builder(TipsList.this).create();
                }
                errorDialog.setMessage("Your Network is disabled");
                errorDialog.show();
            }
        });
        // Kept in a field so onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    private void ShowBanner() {
        app = (MyApplication) getApplicationContext();
        app.ShowBanner(linearLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShowBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
