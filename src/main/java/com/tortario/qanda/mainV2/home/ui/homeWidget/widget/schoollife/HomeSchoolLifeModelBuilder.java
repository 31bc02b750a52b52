/*
 * Empty interface, implemented by HomeSchoolLifeModel_, that declares no methods.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoollife;

public interface HomeSchoolLifeModelBuilder {
}
