// Stand-in for JPush's JPushLocalNotification (a push service, not rebuilt here): the tree only
// creates one, so it has no members.
package cn.jpush.android.data;

public class JPushLocalNotification {

    public JPushLocalNotification() {
    }
}
