/*
 * Keeps app-wide state in static fields that any screen can read or overwrite, and loads part of
 * it from the server. loadGlobalInfo fetches one JSON answer, refills the user, about, restaurant
 * and category lists from it and then opens MainActivity, so those lists are ready before the main
 * screen starts. loadDeliver_price fetches the delivery price and, if the caller is a
 * CartActivity, asks it to recompute its totals. Both requests are asynchronous: fields change
 * only when the answer arrives.
 */
package com.valnetia.gathering.classes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.valnetia.gathering.CartActivity;
import com.valnetia.gathering.MainActivity;
import com.valnetia.gathering.R;
import com.valnetia.gathering.Util.Util;
import com.valnetia.gathering.Util.VollyResponce;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalVar {

    /**
     * Strings start empty and numbers at zero, so a screen reading them before another sets them
     * sees "" or 0, not null.
     */
    public static String selgo = "";
    public static int numLev = 0, categoryID = 0, categoryMainID = 0;
    public static String address = "", street = "", block = "", home = "", jada = "", mant = "", worker_id = "", phone = "", dat = "", tim = "";
    public static Double deliver_price = 0.0;
    /**
     * Shared lists and selected objects start as empty instances, so callers can read them without
     * a null check until something assigns null.
     */
    public static ArrayList<Cart> cartList = new ArrayList<>(0);
    public static Users selectedUser = new Users();
    public static Eshterak_registerd_detail selectedsubEshDetails = new Eshterak_registerd_detail();
    public static Customer_daily_qs selectedQuistion = new Customer_daily_qs();
    public static Category_bofeeh selectedMainCategory = new Category_bofeeh();
    public static String selectedImage = "";
    public static ArrayList<Items> userItemList = new ArrayList<>(0);
    public static ArrayList<Items> userMainItemList = new ArrayList<>(0);
    public static ArrayList<Category> userCategoryList = new ArrayList<>(0);
    public static ArrayList<Category> userMainCategoryList = new ArrayList<>(0);

    public static Category_bofeeh selectedCategory_bofeeh = new Category_bofeeh();

    public static Customer_main mainUserPage = new Customer_main();
    public static ArrayList<Items_bofeeh> userLevelsList = new ArrayList<>(0);
    public static ArrayList<Users> main_userList = new ArrayList<>(0);
    public static ArrayList<Category_bofeeh> main_categoryList = new ArrayList<>(0);
    public static ArrayList<Users> resturantList = new ArrayList<>(0);
    public static ArrayList<Global_about> global_aboutList = new ArrayList<>(0);
    /**
     * Stays null until assigned, which getGlobalParam allows for.
     */
    public static Users customer;
    public static String aboutUs = "", privacyPolicy = "";
    public static Bitmap ansImage, imgSizeBm, imgColorBm, imgDescribBm;

    /**
     * Builds a query-string fragment to append to request paths: with no customer it gives
     * "&customerId=0", and with a customer whose id is 42 it gives "&customerId=42".
     */
    public static String getGlobalParam() {
        int id = 0;
        if (customer != null) {
            id = customer.getId();
        }
        return "&customerId=" + id;
    }

    /**
     * Empties the shared lists and fills them from the answer, so after each start they hold its
     * entries once.
     */
    public static void loadGlobalInfo(final Context _activity) {


        String path = "get_global.php?noo=1";
        final Util utill = new Util();
        // The context is captured final so the callback can show a toast or start the next screen
        // once the answer arrives.
        utill.voolyGETStringRequest(_activity, path, null,
                new VollyResponce() {
                    @Override
                    public void onResponce(String outPut) {
                        try {
                            JSONObject jsonObj = new JSONObject(outPut);
                            // All four lists are cleared before any array is read, so a missing
                            // key later leaves them emptied or partly refilled, and MainActivity
                            // is not started.
                            main_userList.clear();
                            global_aboutList.clear();
                            resturantList.clear();
                            main_categoryList.clear();

                            JSONArray main_users = jsonObj.getJSONArray("main_users");
                            for (int i = 0; i < main_users.length(); i++) {
                                String jsonInString = main_users.getString(i);
                                main_userList.add(Users.getFromJSON(jsonInString));
                            }

                            JSONArray global_about = jsonObj.getJSONArray("global_about");
                            for (int i = 0; i < global_about.length(); i++) {
                                String jsonInString = global_about.getString(i);
                                global_aboutList.add(Global_about.getFromJSON(jsonInString));
                            }

                            JSONArray resturants = jsonObj.getJSONArray("resturants");
                            for (int i = 0; i < resturants.length(); i++) {
                                String jsonInString = resturants.getString(i);
                                resturantList.add(Users.getFromJSON(jsonInString));
                            }

                            JSONArray main_categorys = jsonObj.getJSONArray("main_categorys");
                            for (int i = 0; i < main_categorys.length(); i++) {
                                String jsonInString = main_categorys.getString(i);
                                main_categoryList.add(Category_bofeeh.getFromJSON(jsonInString));
                            }

                            // MainActivity starts only after all four arrays parse, so it does not
                            // open on an answer that failed partway.
                            _activity.startActivity(new Intent(_activity, MainActivity.class));

                            for (Users usr : resturantList) {
                                Log.e("users", usr.getName());
                            }

                        } catch (JSONException e) {
                            // Any JSON error ends here, with a short toast asking the user to try
                            // again.
                            e.printStackTrace();
                            Toast.makeText(_activity, R.string.errorTryAgin, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    public static void loadDeliver_price(Context context) {

        String path = "globalInfo.php?getDeliver_price=1";
        Util utill = new Util();
        utill.voolyGETStringRequest(context, path, null,
                new VollyResponce() {
                    @Override
                    public void onResponce(String outPut) {
                        try {
                            JSONObject jsonObj = new JSONObject(outPut);
                            // getDouble throws if the key is missing or not a number, leaving the
                            // previous price, which starts at 0.0.
                            deliver_price = jsonObj.getDouble("deliver_price");
                            // The cart that asked shows its totals again with the new price.
                            if (context instanceof CartActivity)
                                ((CartActivity) context).calSum();
                        } catch (JSONException e) {
                            // A failed parse is only printed; no toast is shown and the cart is
                            // not recalculated.
                            e.printStackTrace();
                        }

                    }
                });
    }
}
