/*
 * Shows one of two fixed HTML documents, a privacy policy or a user agreement, in a scrolling text
 * screen with a title bar. The caller picks the document with an integer "type" extra and sets the
 * heading with a "title" extra. onCreate inflates the layout, binds the views, hands the
 * status-bar spacer to the base class and then calls initView. initView reads the extras and fills
 * the text view once. The left title-bar button hides any open keyboard and closes the screen.
 */
package com.soltelor.visa.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.visa.base.BaseActivity;

/**
 * Listens for its own clicks so that one onClick method serves the title-bar back button
 * registered in initView.
 */
public class TextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Spacer view at the top of the layout, passed to setStatuTop; onClick also uses its window
     * token to hide the keyboard.
     */
    @BindView(R.id.main_statuTop)
    View main_statuTop;
    /**
     * Left area of the title bar; clicking it closes the activity.
     */
    @BindView(R.id.titlebar_left)
    LinearLayout titlebar_left;
    @BindView(R.id.titlebar_text)
    TextView titlebar_text;
    /**
     * Receives the parsed HTML of text1 or text2, or an empty string for any other type.
     */
    @BindView(R.id.text_content)
    TextView text_content;

    /**
     * Privacy policy markup shown for type 1. Each paragraph is wrapped in p tags, runs of &nbsp;
     * entities indent first lines, and strong tags mark section headings.
     */
    String text1 = "<p>&nbsp; &nbsp; &nbsp; &nbsp;您的隐私对星禾而言至关重要。因此，我们制定了本隐私政策，其中说明了我们如何收集、使用、和存储您的信息。请您仔细阅读我们的隐私政策，如有任何问题，请告知我们。</p><p><strong>个人信息收集</strong></p><p>&nbsp; &nbsp; &nbsp; &nbsp;当您注册时，我们会收集您的电话号码，做为最基本的注册信息和识别身份的唯一信息。</p><p>您分享学习内容给您的家人和朋友，当被分享人注册时，我们会收集该用户的电话号码，做为最基本的注册信息和识别身份的唯一信息。</p><p>&nbsp; &nbsp; &nbsp; &nbsp;当您与星禾或星禾关联公司服务人员联系时，可能会被要求提供您的个人信息用于确认身份。</p><p>星禾及其关联公司可互相分享此个人信息，并按本隐私政策使用该信息。星禾及其关联公司还可将此信息与其他信息合并在一起，用于提供和改进我们的产品、服务。</p><p><strong>非个人信息收集</strong></p><p>&nbsp; &nbsp; &nbsp; &nbsp;我们也会收集非个人信息——即不会与任何特定个人直接相关联的数据。我们可出于任何目的收集、使用非个人信息。</p><p>当您登录时，我们会收集您的设备唯一识别码，以便我们能更好的了解客户的行为、爱好，改进我们的产品和服务。</p><p>&nbsp; &nbsp; &nbsp; &nbsp;我们还会收集客户补充的信息，比如兴趣偏好。我们会将此类信息汇总用于帮助我们向客户提供更有用的信息，并了解客户对我们产品和服务中的哪些部分最感兴趣。就本隐私政策而言，汇总数据被视为非个人信息。</p><p>&nbsp; &nbsp; &nbsp; &nbsp;如果我们将非个人信息与个人信息合并在一起，在保持合并的期间内，此类信息将被视为个人信息。</p><p><strong>信息使用</strong></p><p>&nbsp; &nbsp; &nbsp; &nbsp;我们收集的个人信息让我们可以将最新内容、软件更新及相关活动及时通知到您。</p><p>我们还使用个人信息以帮助我们开发和改进我们的产品、服务和与客户之间的沟通。</p><p>如果您参与推广活动，我们会将您提供的信息用于管理此类活动。</p><p><strong>Cookies 和其他技术</strong></p><p>&nbsp; &nbsp; &nbsp; &nbsp;当您使用我们的网站、在线服务和应用软件时，星禾APP会使用 cookies 和其他技术来记住个人信息。在此等情形中，我们的目标是让您更便利、更具个性化地体验产品与服务。例如：如果我们知道您的电话号码以及您设备的相关信息，将有助于我们注册您购买的产品、建立您的云服务并向您提供更好的客户服务。如果我们知道您的职业或爱好，将有助于我们提供为您量身打造的、对您更有用的体验。</p><p>&nbsp; &nbsp; &nbsp; &nbsp;如同大多数网站，我们会自动收集某些信息并存储在日志文件中，如您个人登录信息或APP运行发生的错误日志。</p><p>其他</p><p>&nbsp; &nbsp; &nbsp; &nbsp;根据法律、法律程序、诉讼和/或公共机构和政府部门的要求，星禾可能有必要披露您的个人信息。如果我们认为就国家安全、执法或具有公众重要性的其他事宜而言，披露是必须的或适当的，则我们可披露与您的有关信息。</p><p>&nbsp; &nbsp; &nbsp; &nbsp;如果我们确定为了执行我们的条款和条件或保护我们的经营或用户，披露是合理必须的，则我们可披露与您有关的信息。此外，如果发生重组、合并或出售，则我们可将我们收集的一切个人信息转让给相关第三方。</p><p><strong>个人信息的保护</strong></p><p>&nbsp; &nbsp; &nbsp; &nbsp;星禾APP采取各种预防措施，包括行政、技术和实际的措施，以保障您的个人信息免遭丢失、盗用和误用，以及被擅自取阅、披露、更改或销毁。</p><p>&nbsp; &nbsp; &nbsp; &nbsp;星禾将使您能够方便地确保您的个人信息是准确、完整和最新的。我们将在实现本隐私政策中所述目的所必需的期间内保留您的个人信息，除非法律要求或允许在更长的期间内保留该等信息。</p><p><strong>儿童</strong></p><p>&nbsp; &nbsp; &nbsp; &nbsp;我们不会在明知对方为年龄不满 13 周岁的儿童的情况下收集此人的个人信息。如果我们发现我们收集了年龄不满 13 周岁的儿童的个人信息，我们将采取措施尽快地删除此等信息。</p><p><strong>第三方网站和服务</strong></p><p>&nbsp; &nbsp; &nbsp; &nbsp;星禾的网站、产品、应用软件和服务中可能含有第三方网站、产品和服务的链接。我们的产品和服务也可能使用或提供来自第三方的产品或服务。第三方收集的、其中可能含有位置数据或联系方式等的信息，受第三方隐私惯例的管辖。我们希望您能了解这些第三方的隐私惯例。</p><p><strong>全公司对您隐私的承诺</strong></p><p>&nbsp; &nbsp; &nbsp; &nbsp;为确保您个人信息的安全，我们将公司的隐私和安全准则告知全体星禾员工，并将在公司内部严格执行隐私保护措施。</p><p><strong>隐私问题</strong></p><p>&nbsp; &nbsp; &nbsp; &nbsp;如果您对星禾的隐私政策或数据处理有任何问题或顾虑，请联系我们。</p><p>&nbsp; &nbsp; &nbsp; &nbsp;星禾可随时对其隐私政策加以更新。如果我们对隐私政策作出重大变更，我们将在公司网站上刊登通告和经更新的隐私政策。</p><p>&nbsp; &nbsp; &nbsp; &nbsp;感谢您花时间了解我们的隐私政策！我们将尽全力保护您的个人信息和合法权益，再次感谢您的信任！</p><p><br/></p>";
    /**
     * User agreement markup shown for type 2, with the same p-tag structure as text1 and no
     * indentation entities.
     */
    String text2 = "<p>一、总则</p><p>1.1 星禾APP的所有权和运营权归星禾科技有限公司所有。</p><p>1.2 用户在使用本APP的服务之前，应当仔细阅读本协议，并同意遵守本协议及所有APP规则后方可成为星禾用户，一旦用户注册成功，则用户与本APP之间自动形成协议关系，用户应当受本协议及所有APP规则的约束。用户在使用特殊的服务或产品时，应当同意接受相关协议后方能使用。</p><p>1.3 本协议自发布之日起实施，星禾科技有限公司保留对规则的解释权、修改权。</p><p>二、服务内容</p><p>2.1 本APP网络服务的具体内容根据实际情况提供，例如视频、音频、社群、直播、课程、问答、分享、消息等。</p><p>2.2 本APP提供的部分网络服务为收费的网络服务，用户使用收费网络服务需要向本APP支付一定的费用。对于收费的网络服务，本APP会在用户使用之前给予用户明确的提示，只有用户根据提示确认其愿意支付相关费用，用户才能使用该等收费网络服务。如用户拒绝支付相关费用，则本APP有权不向用户提供该等收费网络服务。因为本APP提供的知识产品，所以一经售出概不退换，敬请谅解。</p><p>2.3 本APP仅提供相关的网络服务，除此之外与相关网络服务有关的设备（如个人电脑、手机、及其他与接入互联网或移动网有关的装置）及所需的费用（如为接入互联网而支付的电话费及上网费、为使用移动网而支付的手机费）均应由用户自行负担。</p><p>三、用户帐号</p><p>3.1 用户可通过以下方式注册成为星禾APP的正式用户：</p><p>（1）经本APP系统完成注册程序并通过身份认证的用户；</p><p>（2）经APP批准的第三方合作平台登录的的用户；</p><p>3.2 用户帐号注册</p><p>（1）使用本APP系统注册的用户，只能使用汉字、英文字母、数字、下划线及它们的组合，禁止使用空格、各种符号和特殊字符，且最多不超过20个字符（10个汉字）注册，否则将不予注册。</p><p>（2）使用第三方合作平台登录的用户，只能使用汉字、英文字母、数字、下划线及它们的组合，禁止使用空格、各种符号和特殊字符，且最多不超过20个字符（10个汉字）注册，否则本APP有权只截取前20个字符（10个汉字）予以显示用户帐号，否则将不予注册。</p><p>3.3 如发现用户帐号中含有不雅文字或不恰当名称的，本APP保留取消其用户资格的权利。</p><p>（1）请勿以党和国家领导人或其他社会名人的真实姓名、字号、艺名、笔名注册；</p><p>（2）请勿以国家机构或其他机构的名称注册；</p><p>（3）请勿注册不文明、不健康名字，或包含歧视、侮辱、狠亵类词语的帐号；</p><p>（4）请勿注册易产生歧义、引起他人误解或其它不符合法律规定的帐号。</p><p>3.4 用户帐号的所有权归本APP，用户仅享有使用权。</p><p>3.5 用户有义务保证密码和帐号的安全，用户利用该密码和帐号所进行的一切活动引起的任何损失或损害，由用户自行承担全部责任，APP不承担任何责任。如用户发现帐号遭到未授权的使用或发生其他任何安全问题，应立即修改帐号密码并妥善保管，如有必要，请通知。因黑客行为或用户的保管疏忽导致帐号非法使用，APP不承担任何责任。</p><p>四、使用规则</p><p>4.1 遵守中华人民共和国相关法律法规，包括但不限于《中华人民共和国计算机信息系统安全保护条例》、《计算机软件保护条例》、《最高人民法院关于审理涉及计算机网络著作权纠纷案件适用法律若干问题的解释（法释[2004]1号）》、《全国人大常委会关于维护互联网安全的决定》、《互联网电子公告服务管理规定》、《互联网新闻信息服务管理规定》、《互联网著作权行政保护办法》和《信息网络传播权保护条例》等有关计算机互联网规定和知识产权的法律和法规、实施办法。</p><p>4.2 用户对其自行发表、上传或传送的内容负全部责任，所有用户不得在APP任何页面发布、转载、传送含有下列内容之一的信息，否则APP有权自行处理并不通知用户：</p><p>（1）违反宪法确定的基本原则的；</p><p>（2）危害国家安全，泄漏国家机密，颠覆国家政权，破坏国家统一的；</p><p>（3）损害国家荣誉和利益的；</p><p>（4）煽动民族仇恨、民族歧视，破坏民族团结的；</p><p>（5）破坏国家宗教政策，宣扬邪教和封建迷信的；</p><p>（6）散布谣言，扰乱社会秩序，破坏社会稳定的；</p><p>（7）散布淫秽、色情、赌博、暴力、恐怖或者教唆犯罪的；</p><p>（8）侮辱或者诽谤他人，侵害他人合法权益的；</p><p>（9）煽动非法集会、结社、游行、示威、聚众扰乱社会秩序的；</p><p>（10）以非法民间组织名义活动的；</p><p>（11）含有法律、行政法规禁止的其他内容的。</p><p>4.3 用户承诺对其发表或者上传于本APP的所有信息（即属于《中华人民共和国著作权法》规定的作品，包括但不限于文字、图片、音乐、电影、表演和录音录像制品和电脑程序等）均享有完整的知识产权，或者已经得到相关权利人的合法授权；如用户违反本条规定造成APP被第三人索赔的，用户应全额补偿本APP一切费用（包括但不限于各种赔偿费、诉讼代理费及为此支出的其它合理费</p><p>用）；</p><p>4.4 当第三方认为用户发表或者上传于本APP的信息侵犯其权利，并根据《信息网络传播权保护条例》或者相关法律规定向APP发送权利通知书时，用户同意APP可以自行判断决定删除涉嫌侵权信息，除非用户提交书面证据材料排除侵权的可能性，本APP将不会自动恢复上述删除的信息；</p><p>（1） 不得为任何非法目的而使用网络服务系统；</p><p>（2）遵守所有与网络服务有关的网络协议、规定和程序；</p><p>（3）不得利用APP服务进行任何可能对互联网的正常运转造成不利影响的行为；</p><p>（4）不得利用本APP服务进行任何不利于本APP的行为。</p><p>4.5 如用户在使用网络服务时违反上述任何规定，APP有权要求用户改正或直接采取一切必要的措施（包括但不限于删除用户张贴的内容、暂停或终止用户使用网络服务的权利）以减轻用户不当行为而造成的影响。</p><p>五、版权声明</p><p>5.1 用户发表并将其上传到本APP的任何内容，本APP在全世界范围内不限形式和载体地享有永久的、不可撤销的、免费的、非独家的使用权和转授权的权利，包括但不限于修改、复制、发行、展览、改编、汇编、出版、翻译、信息网络传播、广播、表演和再创作及著作权法等法律法规确定的其他权利。</p><p>5.2 本APP特有的标识、版面设计、编排方式等版权均属本APP享有，未经许可，不得任意复制或转载。</p><p>5.3 用户从本APP的服务中获得的信息，未经许可，不得仟章复制或转裁。</p><p>5.4 使用本APP的任何内容均应注明“来源于星禾APP&quot;及署上作者姓名，按法律规定需要支付稿酬的，应当通知APP及作者及支付稿酬，并独立承担一切法律责任。</p><p>5.5 本APP享有所有作品用于其它用途的使用权和优先权，包括但不限于网站、电子杂志、平面出版等，作者在APP发布内容时视为同意本条款。</p><p>5.6 本APP所有内容仅代表作者自己的立场和观点，与APP无关，由作者本人承担一切法律责任。</p><p>六、责任声明</p><p>6.1 用户明确同意其使用本APP网络服务所存在的风险及一切后果将完全由用户本人承担，APP对此不承担任何责任。</p><p>6.2 本APP无法保证网络服务一定能满足用户的要求，也不保证网络服务的及时性、安全性、准确性。</p><p>6.3 本APP不保证为方便用户而设置的外部链接的准确性和完整性，同时，对于该等外部链接指向的不由本APP实际控制的任何网页上的内容，APP不承担任何责任。</p><p>6.4 对于因不可抗力或不能控制的原因造成的网络服务中断或其它缺陷，APP不承担任何责任，但将尽力减少因此而给用户造成的损失和影响。</p><p>6.5 对于APP向用户提供的下列产品或者服务的质量缺陷本身及其引发的任何损失，APP无需承担任何责任：</p><p>（1）本APP向用户免费提供的各项网络服务；</p><p>（2）本APP向用户赠送的任何产品或者服务；</p><p>（3）本APP向收费网络服务用户附赠的各种产品或者服务。</p><p>6.6 本APP有权于任何时间暂时或永久修改或终止本服务（或其任何部分），而无论其通知与否，本APP对用户和任何第三人均无需承担任何责任。</p><p>6.7恶意转载本APP内容的，APP保留将其诉诸法律的权利。</p><p>七、私隐条例</p><p>7.1 本APP不对外公开或向第三方提供单个用户的注册资料及用户在使用网络服务时存储在本APP的非公开内容，但下列情况除外：</p><p>（1）事先获得用户的明确授权；</p><p>（2）根据有关的法律法规要求；</p><p>（3）按照相关政府部门的要求；</p><p>（4）为维护社会公众的利益。</p><p>7.2 本APP可能会与第三方合作向用户提供相关的网络服务，在此情况下，如该第三方同意承担与本APP同等的保护用户隐私的责任，则本APP有权将用户的注册资料等提供给该第三方。</p><p>7.3 在不透露单个用户隐私资料的前提下，本APP有权对整个用户数据库进行分析并对用户数据库进行商业上的利用。</p><p>7.4 任何时候如果您对我们的隐私策略有疑问，联系我们，我们会尽一切努力，请合理适当的范围内立即改善这个问题。</p><p>八、附则</p><p>8.1 本协议的订立、执行和解释及争议的解决均应适用中华人民共和国法律。</p><p>8.2 如本协议中的任何条款无论因何种原因完全或部分无效或不具有执行力，本协议的其余条款仍应有效并且有约束力。</p><p>8.3 本协议解释权及修订权归星禾科技有限公司所有。</p><p><br/></p>";


    /**
     * Empty override; this screen sets up no presenter.
     */
    @Override
    protected void setPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up every
        // @BindView id in it.
        setContentView(R.layout.activity_text);
        // Binding has to come before setStatuTop and initView, since both read the bound fields.
        ButterKnife.bind(this);
        setStatuTop(main_statuTop);
        setStatuDark(false);
        // Runs once per creation, so the content is chosen only from the Intent that started the
        // activity.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView(){
        // With no "title" extra this is null and the heading shows no text.
        String title = getIntent().getStringExtra("title");
        // -1 is the default when the extra is absent, and it falls through to the empty branch
        // below.
        int type = getIntent().getIntExtra("type",-1);
        titlebar_text.setText(title);
        titlebar_left.setOnClickListener(this);
        // Only the values 1 and 2 select a document. For example, type 2 runs Html.fromHtml on
        // text2, and type 0 or a missing extra clears the text.
        if(type == 1){
            // Html.fromHtml turns the markup into styled text, so the headings show in bold and
            // each p tag becomes its own block.
            text_content.setText(Html.fromHtml(text1));
        }else if(type == 2){
            text_content.setText(Html.fromHtml(text2));
        }else{
            // Any other type clears the view rather than leaving layout placeholder text on
            // screen.
            text_content.setText("");
        }

    }

    @Override
    public void onClick(View view) {
        // Looks up the system input-method service so an open soft keyboard can be dismissed
        // before the screen reacts to the click.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Any view attached to this window can supply the token; the status spacer is used because
        // it is always bound. Flag 0 requests no special hide behaviour.
        imm.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);
        // Only titlebar_left is registered with this listener, so its case is the only one
        // handled.
        switch(view.getId()){
            case R.id.titlebar_left:
                // Closes the activity and returns to the screen that opened it.
                finish();
                break;
        }
    }
}
