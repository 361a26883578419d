/*
 * Single-method contract through which an object reports its page name.
 */
package app.analytics;

public interface PageNameProvider {

  /**
   * 获取页面名称
   */
  String getPageName();

}
