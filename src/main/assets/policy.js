// PrivacyActivity calls these when the page has loaded; each writes its argument into the page.
function fill(cls, value) {
    var list = document.getElementsByClassName(cls);
    for (var i = 0; i < list.length; i++) {
        list[i].textContent = value;
    }
}
function setCompany(name) { fill('company', name); }
function textModify(name) { fill('appname', name); }
function setVipContent(text) { fill('vipcontent', text); }
function setNotice(text) { fill('notice', text); }
