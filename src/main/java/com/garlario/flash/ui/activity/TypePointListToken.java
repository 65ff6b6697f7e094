package com.garlario.flash.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.garlario.flash.model.common.TypePointBean;

import java.util.List;

// Gson type token for a list of TypePointBean
class TypePointListToken extends TypeToken<List<TypePointBean>> {}
