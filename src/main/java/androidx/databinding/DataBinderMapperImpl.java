package androidx.databinding;

/**
 * The app's merged mapper, which data binding's compiler writes for each app: DataBindingUtil creates
 * it and asks it for the binding class of each inflated layout. Each module's mapper is named here and
 * loaded by name when first needed, so a module whose mapper is not in the build is passed over.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("com.tortario.ads.DataBinderMapperImpl");
        addMapper("com.tortario.autocrop.DataBinderMapperImpl");
        addMapper("com.tortario.badge.DataBinderMapperImpl");
        addMapper("com.tortario.baseapp.DataBinderMapperImpl");
        addMapper("com.tortario.camera.DataBinderMapperImpl");
        addMapper("com.tortario.crop.DataBinderMapperImpl");
        addMapper("com.tortario.liveClass.DataBinderMapperImpl");
        addMapper("com.tortario.login.DataBinderMapperImpl");
        addMapper("com.tortario.menu.DataBinderMapperImpl");
        addMapper("com.tortario.notification.DataBinderMapperImpl");
        addMapper("com.tortario.original.DataBinderMapperImpl");
        addMapper("com.tortario.page_search.DataBinderMapperImpl");
        addMapper("com.tortario.premium.DataBinderMapperImpl");
        addMapper("com.tortario.punda.DataBinderMapperImpl");
        addMapper("com.tortario.qanda.DataBinderMapperImpl");
        addMapper("com.tortario.qanda.academy.DataBinderMapperImpl");
        addMapper("com.tortario.qanda.baseapp.DataBinderMapperImpl");
        addMapper("com.tortario.qanda.community.DataBinderMapperImpl");
        addMapper("com.tortario.qanda.core.DataBinderMapperImpl");
        addMapper("com.tortario.qanda.data.DataBinderMapperImpl");
        addMapper("com.tortario.qanda.design.DataBinderMapperImpl");
        addMapper("com.tortario.qanda.design.fonts.DataBinderMapperImpl");
        addMapper("com.tortario.qanda.log.DataBinderMapperImpl");
        addMapper("com.tortario.qanda.problemsolving.DataBinderMapperImpl");
        addMapper("com.tortario.qanda.qna.DataBinderMapperImpl");
        addMapper("com.tortario.qanda.qnote.DataBinderMapperImpl");
        addMapper("com.tortario.qanda.reviewnote.DataBinderMapperImpl");
        addMapper("com.tortario.qanda.schoolexam.DataBinderMapperImpl");
        addMapper("com.tortario.qanda.study.DataBinderMapperImpl");
        addMapper("com.tortario.question.DataBinderMapperImpl");
        addMapper("com.tortario.reviewnote.DataBinderMapperImpl");
        addMapper("com.tortario.scanner.DataBinderMapperImpl");
        addMapper("com.tortario.school_exam.DataBinderMapperImpl");
        addMapper("com.tortario.schoollife.DataBinderMapperImpl");
        addMapper("com.tortario.scrapnote.DataBinderMapperImpl");
        addMapper("com.tortario.search.DataBinderMapperImpl");
        addMapper("com.tortario.setting.DataBinderMapperImpl");
        addMapper("com.tortario.timer.DataBinderMapperImpl");
        addMapper("com.tortario.videoexplanation.DataBinderMapperImpl");
    }
}
