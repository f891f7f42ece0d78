package com.talnolio.happymod;

//Replace your "AppADS.json" url here
public class Constant {
    /**
     * Ad unit IDs are read from the "AppADS" object at this address.
     */
    public static String Json_URL_ADS = "https://config.example/app/AppADS.json";

    //Replace your "Content.json" url here
    public static String Json_URL_Content = "https://config.example/app/Content.json";

    //Replace your "Privacy Policy" url here
    public static String Privacy_Policy = "https://policy.example/p/privacy-policy.html";
}
