/*
 * Contract for pinning and releasing a header and footer, and for reporting the vertical scroll
 * offset.
 */
package com.brilezo.app.activity.views;

public interface IStickyScrollPresentation {
    void stickHeader(int pos);
    void freeHeader();
    void stickFooter(int pos);
    void freeFooter();
    void initHeaderView(int yPos);
    void initFooterView(int yPos);
    int getCurrentScrollYPos();
}
