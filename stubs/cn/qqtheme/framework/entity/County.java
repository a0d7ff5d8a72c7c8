package cn.qqtheme.framework.entity;

/**
 * Stand-in for AndroidPicker's county entity (cn.qqtheme.framework.entity.County): an area of
 * city.json with no children.
 */
public class County extends Area {
}
