package com.eldatix.clean.controler;

public class BaseController {
}
