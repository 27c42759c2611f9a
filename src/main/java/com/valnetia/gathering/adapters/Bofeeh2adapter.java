package com.valnetia.gathering.adapters;

import android.content.Context;

import com.valnetia.gathering.BofeehItem2Activity;
import com.valnetia.gathering.classes.Users;

import java.util.ArrayList;

/**
 * Lists the buffet providers of a category like Bofeehadapter, but a tap opens the provider's menu
 * in BofeehItem2Activity.
 */
public class Bofeeh2adapter extends Bofeehadapter {

    public Bofeeh2adapter(ArrayList<Users> horizontalList, Context c) {
        super(horizontalList, c);
    }

    @Override
    protected Class<?> menuActivity() {
        return BofeehItem2Activity.class;
    }
}
