/*
 * Gives fragments a tag, which PerformanceFragment uses when it adds them.
 */
package com.brilezo.app.activity;

public interface PawlFragment {
    String getClassTag();
}
