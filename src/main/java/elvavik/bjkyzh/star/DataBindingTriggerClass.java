package elvavik.bjkyzh.star;

/**
 * Databinding 类   实际作用   编译系统在编译APP生成  根据布局文件自动生成databinding对象
 * 目的： 用于在开发阶段  拿到类，然后，根据该类取得databinding对象
 */
public class DataBindingTriggerClass {
}
