/*
 * Adds no calls of its own beyond IRegisterWidgetView's registration results, progress message and
 * StartProcess getter.
 */
package com.app.register;

public interface IRegisterView extends IRegisterWidgetView {
}
