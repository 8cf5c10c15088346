/*
 * Wires each view field of the adapter's base POI holder to its child in an inflated row, and
 * clears those fields again on request. The constructor runs from ButterKnife.bind in the holder's
 * constructor, which finds this class by its name. Each lookup is required, so once the
 * constructor returns every listed field is non-null. A missing or mistyped view makes it fail at
 * once instead of leaving a null field. unbind reverses the work and may run only once per
 * instance.
 */
package com.torbelio.android.plan.adapter.commom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.view.ExpandableTextView;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.torbelio.android.plan.view.uploadphoto.ShowPhotoView;
import com.tianxy.hjk.R;

public class PoiDetailRcyAdapter$ViewHolderBase_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is kept so unbind can reach the same instance, and
   * unbind sets it to null to mark the bindings as cleared.
   */
  private PoiDetailRcyAdapter.ViewHolderBase target;

  /**
   * source is the root view inflated from the base detail layout, and every id below must exist
   * under it. A layout change that drops or retypes one of these ids makes holder creation throw,
   * so the failure shows up at inflate time and not later during binding.
   */
  public PoiDetailRcyAdapter$ViewHolderBase_ViewBinding(PoiDetailRcyAdapter.ViewHolderBase target,
      View source) {
    this.target = target;

    // A plain lookup returns a bare View. The quoted text only names the field in the exception
    // thrown when the id is not found under source.
    target.llRemark = Utils.findRequiredView(source, R.id.llRemark, "field 'llRemark'");
    target.llRemarkTime = Utils.findRequiredView(source, R.id.llRemarkTime, "field 'llRemarkTime'");
    // The AsType variant also casts the found view to the given class and throws if it is another
    // type. The layout must therefore declare these ids as that widget or a subclass of it.
    target.tvRemarkTime = Utils.findRequiredViewAsType(source, R.id.tvRemarkTime, "field 'tvRemarkTime'", LanTingXiHeiTextView.class);
    target.llSpend = Utils.findRequiredView(source, R.id.llSpend, "field 'llSpend'");
    target.tvSpend = Utils.findRequiredViewAsType(source, R.id.tvSpend, "field 'tvSpend'", LanTingXiHeiTextView.class);
    target.rlNote = Utils.findRequiredView(source, R.id.rlNote, "field 'rlNote'");
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", LanTingXiHeiTextView.class);
    target.tvAddRemark = Utils.findRequiredViewAsType(source, R.id.tvAddRemark, "field 'tvAddRemark'", LanTingXiHeiTextView.class);
    // The field and id names differ here: spv is bound to spvPhoto. Keep this in mind when
    // renaming either the field or the layout id.
    target.spv = Utils.findRequiredViewAsType(source, R.id.spvPhoto, "field 'spv'", ShowPhotoView.class);
    target.rlBase = Utils.findRequiredView(source, R.id.rlBase, "field 'rlBase'");
    target.llGone = Utils.findRequiredView(source, R.id.llGone, "field 'llGone'");
    target.tvGoneNum = Utils.findRequiredViewAsType(source, R.id.tvGoneNum, "field 'tvGoneNum'", LanTingXiHeiTextView.class);
    target.llPlayTime = Utils.findRequiredView(source, R.id.llPlayTime, "field 'llPlayTime'");
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tvPlayTime, "field 'tvPlayTime'", LanTingXiHeiTextView.class);
    target.rlAddress = Utils.findRequiredView(source, R.id.rlAddress, "field 'rlAddress'");
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", LanTingXiHeiTextView.class);
    target.rlTickets = Utils.findRequiredView(source, R.id.rlTickets, "field 'rlTickets'");
    target.tvTickets = Utils.findRequiredViewAsType(source, R.id.tvTickets, "field 'tvTickets'", LanTingXiHeiTextView.class);
    target.rlOpenTime = Utils.findRequiredView(source, R.id.rlOpenTime, "field 'rlOpenTime'");
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tvOpenTime, "field 'tvOpenTime'", LanTingXiHeiTextView.class);
    target.rlArrive = Utils.findRequiredView(source, R.id.rlArrive, "field 'rlArrive'");
    target.tvArrive = Utils.findRequiredViewAsType(source, R.id.tvArrive, "field 'tvArrive'", LanTingXiHeiTextView.class);
    target.rlNetUrl = Utils.findRequiredView(source, R.id.rlNetUrl, "field 'rlNetUrl'");
    target.tvNetUrl = Utils.findRequiredViewAsType(source, R.id.tvNetUrl, "field 'tvNetUrl'", LanTingXiHeiTextView.class);
    target.rlCategory = Utils.findRequiredView(source, R.id.rlCategory, "field 'rlCategory'");
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", LanTingXiHeiTextView.class);
    target.rlPhone = Utils.findRequiredView(source, R.id.rlPhone, "field 'rlPhone'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", LanTingXiHeiTextView.class);
    target.rlErrorUpdate = Utils.findRequiredView(source, R.id.rlErrorUpdate, "field 'rlErrorUpdate'");
    target.rlMaphaveLatLng = Utils.findRequiredView(source, R.id.rlMaphaveLatLng, "field 'rlMaphaveLatLng'");
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.ivMap, "field 'ivMap'", SimpleDraweeView.class);
    target.tvUber = Utils.findRequiredView(source, R.id.tvUber, "field 'tvUber'");
    target.flNavigate = Utils.findRequiredView(source, R.id.flNavigate, "field 'flNavigate'");
    target.flWayCard = Utils.findRequiredView(source, R.id.flWayCard, "field 'flWayCard'");
    target.llPoiIntroduction = Utils.findRequiredView(source, R.id.llPoiIntroduction, "field 'llPoiIntroduction'");
    target.tvPoiIntroductionTitle = Utils.findRequiredViewAsType(source, R.id.tvPoiIntroductionTitle, "field 'tvPoiIntroductionTitle'", LanTingXiHeiTextView.class);
    // expand_text_view is bound to the id tvPoiDescribe. The adapter fills it with the POI
    // introduction text.
    target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.tvPoiDescribe, "field 'expand_text_view'", ExpandableTextView.class);
    target.tvDealTipsContent = Utils.findRequiredViewAsType(source, R.id.tvDealTipsContent, "field 'tvDealTipsContent'", TextView.class);
    target.llPoiTips = Utils.findRequiredView(source, R.id.llPoiTips, "field 'llPoiTips'");
    target.tvTipsContent = Utils.findRequiredViewAsType(source, R.id.tvTipsContent, "field 'tvTipsContent'", LanTingXiHeiTextView.class);
  }

  /**
   * Releases every reference taken by the constructor, so the holder no longer keeps these views
   * alive.
   */
  @Override
  public void unbind() {
    PoiDetailRcyAdapter.ViewHolderBase target = this.target;
    // The first call marks the binding spent by nulling target. A second call finds it null and
    // throws, so each binding can be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These lines mirror the constructor's list one for one. A field added above must also be
    // cleared here, or it keeps its view after unbind.
    target.llRemark = null;
    target.llRemarkTime = null;
    target.tvRemarkTime = null;
    target.llSpend = null;
    target.tvSpend = null;
    target.rlNote = null;
    target.tvNote = null;
    target.tvAddRemark = null;
    target.spv = null;
    target.rlBase = null;
    target.llGone = null;
    target.tvGoneNum = null;
    target.llPlayTime = null;
    target.tvPlayTime = null;
    target.rlAddress = null;
    target.tvAddress = null;
    target.rlTickets = null;
    target.tvTickets = null;
    target.rlOpenTime = null;
    target.tvOpenTime = null;
    target.rlArrive = null;
    target.tvArrive = null;
    target.rlNetUrl = null;
    target.tvNetUrl = null;
    target.rlCategory = null;
    target.tvCategory = null;
    target.rlPhone = null;
    target.tvPhone = null;
    target.rlErrorUpdate = null;
    target.rlMaphaveLatLng = null;
    target.ivMap = null;
    target.tvUber = null;
    target.flNavigate = null;
    target.flWayCard = null;
    target.llPoiIntroduction = null;
    target.tvPoiIntroductionTitle = null;
    target.expand_text_view = null;
    target.tvDealTipsContent = null;
    target.llPoiTips = null;
    target.tvTipsContent = null;
  }
}
