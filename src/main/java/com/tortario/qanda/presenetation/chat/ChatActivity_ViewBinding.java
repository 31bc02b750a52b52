/*
 * Attaches ChatActivity's view fields and click handlers to a view hierarchy, and later detaches
 * them. The constructor looks up each required id under the source view and casts it to the
 * field's type. Five clickable views are also kept in this class's own view fields, and each gets
 * a listener that forwards the clicked view to a method on the activity. unbind nulls every
 * activity field, removes those five listeners and clears target. After unbind has run once, a
 * second call throws.
 */
package com.tortario.qanda.presenetation.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CircleImageView;
import com.tortario.qanda.R;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared in unbind, and a null value
   * is how unbind knows the bindings are already cleared.
   */
  private ChatActivity target;

  /**
   * view2131362543 and the four view fields below hold the views that received click listeners, so
   * that unbind can remove those listeners again.
   */
  private View view2131362543;

  private View view2131362541;

  private View view2131362128;

  private View view2131361984;

  private View view2131362191;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be in place; otherwise the required lookups below fail for any id not yet in the hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    // target is stored before any lookup so that unbind can later find it and clear it.
    this.target = target;

    View view;
    // findRequiredViewAsType finds the id under source and casts the view to the given class. The
    // quoted field name is only used to describe the failure if the id is absent or has another
    // type.
    target.questionStatusDetail = Utils.findRequiredViewAsType(source, R.id.question_status_detail, "field 'questionStatusDetail'", TextView.class);
    target.imgvUpload = Utils.findRequiredViewAsType(source, R.id.imgvUpload, "field 'imgvUpload'", ImageView.class);
    target.txtvUpload = Utils.findRequiredViewAsType(source, R.id.txtvUpload, "field 'txtvUpload'", TextView.class);
    target.imgvMatch = Utils.findRequiredViewAsType(source, R.id.imgvMatch, "field 'imgvMatch'", ImageView.class);
    target.txtvMatch = Utils.findRequiredViewAsType(source, R.id.txtvMatch, "field 'txtvMatch'", TextView.class);
    target.imgvSolve = Utils.findRequiredViewAsType(source, R.id.imgvSolve, "field 'imgvSolve'", ImageView.class);
    target.txtvSolve = Utils.findRequiredViewAsType(source, R.id.txtvSolve, "field 'txtvSolve'", TextView.class);
    target.recvStatus = Utils.findRequiredViewAsType(source, R.id.recvStatus, "field 'recvStatus'", RecyclerView.class);
    target.drawerMove = Utils.findRequiredViewAsType(source, R.id.drawer_move, "field 'drawerMove'", LinearLayout.class);
    target.drawerReport = Utils.findRequiredViewAsType(source, R.id.drawer_report, "field 'drawerReport'", LinearLayout.class);
    target.drawerDelete = Utils.findRequiredViewAsType(source, R.id.drawer_delete, "field 'drawerDelete'", LinearLayout.class);
    target.acceptedTeacherDetail = Utils.findRequiredViewAsType(source, R.id.accepted_teacher_detail, "field 'acceptedTeacherDetail'", TextView.class);
    target.imgvPortrait = Utils.findRequiredViewAsType(source, R.id.imgvPortrait, "field 'imgvPortrait'", CircleImageView.class);
    target.txtvNickName = Utils.findRequiredViewAsType(source, R.id.txtvNickName, "field 'txtvNickName'", TextView.class);
    target.txtvSubtitle = Utils.findRequiredViewAsType(source, R.id.txtvSubtitle, "field 'txtvSubtitle'", TextView.class);
    target.teacherContainer = Utils.findRequiredViewAsType(source, R.id.teacher_container, "field 'teacherContainer'", LinearLayout.class);
    target.rightDrawer = Utils.findRequiredViewAsType(source, R.id.right_drawer, "field 'rightDrawer'", LinearLayout.class);
    // This id comes from the baseapp module's R class, unlike the other ids, which come from
    // com.tortario.qanda.R.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, com.tortario.baseapp.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Views with a click method are fetched as plain View first, then cast for the field. This
    // keeps the uncast view for the listener and for the field that unbind clears. The description
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.toolbar_finish, "field 'toolbarFinish' and method 'toolbarExit'");
    target.toolbarFinish = Utils.castView(view, R.id.toolbar_finish, "field 'toolbarFinish'", TextView.class);
    view2131362543 = view;
    // DebouncingOnClickListener calls doClick only for a click it does not suppress, so rapid
    // repeat taps do not run toolbarExit several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarExit(p0);
      }
    });
    // Same pattern for the delete button, whose clicks go to requestCancel.
    view = Utils.findRequiredView(source, R.id.toolbar_delete, "field 'toolbarDelete' and method 'requestCancel'");
    target.toolbarDelete = Utils.castView(view, R.id.toolbar_delete, "field 'toolbarDelete'", TextView.class);
    view2131362541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestCancel(p0);
      }
    });
    // toolbarEvaluate and toolbarScrap are only assigned to fields here; no click listener is
    // attached to them in this class.
    target.toolbarEvaluate = Utils.findRequiredViewAsType(source, R.id.toolbar_evaluate, "field 'toolbarEvaluate'", TextView.class);
    target.toolbarScrap = Utils.findRequiredViewAsType(source, R.id.toolbar_scrap, "field 'toolbarScrap'", TextView.class);
    // The drawer icon forwards its clicks to toggleDrawer.
    view = Utils.findRequiredView(source, R.id.ic_drawer, "field 'icDrawer' and method 'toggleDrawer'");
    target.icDrawer = Utils.castView(view, R.id.ic_drawer, "field 'icDrawer'", ImageView.class);
    view2131362128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleDrawer(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgvBottomArrow = Utils.findRequiredViewAsType(source, R.id.imgv_bottom_arrow, "field 'imgvBottomArrow'", ImageView.class);
    // The arrow container forwards its clicks to openBottomButtonLayout.
    view = Utils.findRequiredView(source, R.id.container_arrow, "field 'containerArrow' and method 'openBottomButtonLayout'");
    target.containerArrow = Utils.castView(view, R.id.container_arrow, "field 'containerArrow'", RelativeLayout.class);
    view2131361984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBottomButtonLayout(p0);
      }
    });
    target.recvBottomButton = Utils.findRequiredViewAsType(source, R.id.recv_bottom_button, "field 'recvBottomButton'", RecyclerView.class);
    target.containerBottomButton = Utils.findRequiredViewAsType(source, R.id.container_bottom_button, "field 'containerBottomButton'", RelativeLayout.class);
    // The plus image forwards its clicks to plusImage.
    view = Utils.findRequiredView(source, R.id.imgv_plus_image, "field 'imgvPlusImage' and method 'plusImage'");
    target.imgvPlusImage = Utils.castView(view, R.id.imgv_plus_image, "field 'imgvPlusImage'", ImageView.class);
    view2131362191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusImage(p0);
      }
    });
    // imgvSendMessage is bound to a field only; this class attaches no click listener to it.
    target.imgvSendMessage = Utils.findRequiredViewAsType(source, R.id.imgvSendMessage, "field 'imgvSendMessage'", ImageView.class);
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'editMessage'", EditText.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom_, "field 'bottom'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.drawLayout = Utils.findRequiredViewAsType(source, R.id.draw_layout, "field 'drawLayout'", DrawerLayout.class);
    target.containerBottomLayout = Utils.findRequiredViewAsType(source, R.id.container_bottom_layout, "field 'containerBottomLayout'", LinearLayout.class);
    target.containerKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.container_keyboard_layout, "field 'containerKeyboardLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept because this.target is cleared on the next lines, while the fields
    // still have to be nulled through it.
    ChatActivity target = this.target;
    // Guards against a second unbind call, which has nothing left to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from keeping references to views it no longer uses
    // after unbind.
    target.questionStatusDetail = null;
    target.imgvUpload = null;
    target.txtvUpload = null;
    target.imgvMatch = null;
    target.txtvMatch = null;
    target.imgvSolve = null;
    target.txtvSolve = null;
    target.recvStatus = null;
    target.drawerMove = null;
    target.drawerReport = null;
    target.drawerDelete = null;
    target.acceptedTeacherDetail = null;
    target.imgvPortrait = null;
    target.txtvNickName = null;
    target.txtvSubtitle = null;
    target.teacherContainer = null;
    target.rightDrawer = null;
    target.toolbarTitle = null;
    target.toolbarFinish = null;
    target.toolbarDelete = null;
    target.toolbarEvaluate = null;
    target.toolbarScrap = null;
    target.icDrawer = null;
    target.toolbar = null;
    target.imgvBottomArrow = null;
    target.containerArrow = null;
    target.recvBottomButton = null;
    target.containerBottomButton = null;
    target.imgvPlusImage = null;
    target.imgvSendMessage = null;
    target.editMessage = null;
    target.bottom = null;
    target.recyclerView = null;
    target.drawLayout = null;
    target.containerBottomLayout = null;
    target.containerKeyboardLayout = null;

    // Each anonymous listener holds a reference to target. Removing the listeners breaks the path
    // from the views back to the activity, and then the stored views are dropped as well.
    view2131362543.setOnClickListener(null);
    view2131362543 = null;
    view2131362541.setOnClickListener(null);
    view2131362541 = null;
    view2131362128.setOnClickListener(null);
    view2131362128 = null;
    view2131361984.setOnClickListener(null);
    view2131361984 = null;
    view2131362191.setOnClickListener(null);
    view2131362191 = null;
  }
}
