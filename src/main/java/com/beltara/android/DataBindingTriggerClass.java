package com.beltara.android;

/**
 * This class is empty. It only exists so that the data binding classes
 * get generated for the project.
 */

public class DataBindingTriggerClass {

}
